/*
 * Moves the question pager one page forward each time the button is clicked.
 */
package com.melravex.bicycleshop.view.question;

import android.view.View;

/**跳转下一页问题
*/
class NextPageClickListener implements View.OnClickListener {
	final QuestionFragment fragment;

	NextPageClickListener(QuestionFragment fragment) {

		this.fragment = fragment;

	}

	@Override
	public void onClick(View v) {
		fragment.pager.setCurrentItem(fragment.pager.getCurrentItem() + 1);
	}
}
