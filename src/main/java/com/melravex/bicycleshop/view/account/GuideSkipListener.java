/*
 * Handles the button on the last guide page by opening RegisterFragment with no arguments, sliding
 * in from the right.
 */
package com.melravex.bicycleshop.view.account;

import android.view.View;

import com.melravex.bicycleshop.R;

class GuideSkipListener implements View.OnClickListener {

	final GuideFragment fragment;
	
	GuideSkipListener(GuideFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.openFragment(RegisterFragment.class.getName(), null, false,
				R.anim.slide_in_right, R.anim.slide_out_right);
	}

}
