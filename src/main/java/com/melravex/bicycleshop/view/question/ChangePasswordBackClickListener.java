/*
 * Back-button listener for ChangePasswordFragment that has the fragment's activity pop it with a
 * null result.
 */
package com.melravex.bicycleshop.view.question;

import android.view.View;

import com.melravex.bicycleshop.R;

class ChangePasswordBackClickListener implements View.OnClickListener {
	final ChangePasswordFragment fragment;

	ChangePasswordBackClickListener(ChangePasswordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Only pops this fragment with the bottom exit animation; it does not log out.
		fragment.activity.popFragment(fragment, null,
				R.anim.anim_hsc_out_bottom);
	}
}
