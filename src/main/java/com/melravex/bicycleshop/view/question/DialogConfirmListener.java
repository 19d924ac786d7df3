/*
 * Click handler for a confirm button in a TwoButtonDialog. It closes the dialog first and then
 * pops the owning QuestionResultFragment from the activity with the bottom slide-out animation.
 */
package com.melravex.bicycleshop.view.question;

import android.view.View;

import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.view.custom.dialog.TwoButtonDialog;

class DialogConfirmListener implements View.OnClickListener {
	final QuestionResultFragment fragment;
	final TwoButtonDialog dialog;

	DialogConfirmListener(QuestionResultFragment fragment,
			TwoButtonDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		fragment.activity.popFragment(fragment, null,
				R.anim.anim_hsc_out_bottom);
	}
}
