/*
 * Handles the two buttons of the fragment's quizDialog: confirming opens QuestionLoadFragment with
 * the slide-up and slide-down animations and then dismisses the dialog, while cancelling only
 * dismisses it.
 */
package com.melravex.bicycleshop.view.records;

import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.view.custom.dialog.ConfirmDialogCallback;
import com.melravex.bicycleshop.view.question.QuestionLoadFragment;

class ConfirmDialogListener implements ConfirmDialogCallback {
	final HomeFragment fragment;
	
	ConfirmDialogListener(HomeFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onConfirm() {
		fragment.openFragment(QuestionLoadFragment.class.getName(), null, true, R.anim.activity_up,
				R.anim.activity_out_to_down);
		fragment.quizDialog.dismiss();
	}

	@Override
	public void onCancel() {
		fragment.quizDialog.dismiss();
	}
}
