/*
 * Exit listener of QuestionResultFragment; every click opens the fragment's confirm dialog and
 * leaves the rest to it.
 */
package com.melravex.bicycleshop.view.question;

import android.view.View;

/**
 * Forwards a click to the result fragment's confirm dialog and holds no other state.
 */
class ExitExamClickListener implements View.OnClickListener {
	final QuestionResultFragment fragment;

	ExitExamClickListener(QuestionResultFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.showConfirmDialog();
	}
}
