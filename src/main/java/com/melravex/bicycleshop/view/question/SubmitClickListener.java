/*
 * Forwards a click on the submit button to ChangePasswordFragment.submitChangePassword.
 */
package com.melravex.bicycleshop.view.question;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
	final ChangePasswordFragment fragment;

	SubmitClickListener(ChangePasswordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.submitChangePassword();
	}
}
