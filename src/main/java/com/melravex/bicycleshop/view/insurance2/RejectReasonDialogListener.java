/*
 * Receives the reject-reason dialog's result for the one image that its parent
 * ImageReviewClickListener points at, and writes the result into the adapter's shared data.
 */
package com.melravex.bicycleshop.view.insurance2;

import com.melravex.bicycleshop.util.CommonUtils;
import com.melravex.bicycleshop.view.custom.dialog.InputDialog;
import com.melravex.bicycleshop.view.custom.dialog.InputDialogCallback;

/**
 * The dialog's confirm path records the rejection. Its cancel path only dismisses.
 */
class RejectReasonDialogListener implements InputDialogCallback {
	final ImageReviewClickListener parent;
	final InputDialog dialog;

	RejectReasonDialogListener(ImageReviewClickListener parent,
			InputDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public void onConfirm() {
		// An empty reason only shows a toast and leaves the dialog open, so nothing changes until
		// text is entered.
		if (dialog.getInputText().isEmpty()) {
			CommonUtils.showLongToast(parent.adapter.context, "您似乎什么都没评论呢...");
		} else {
			// Status 1 is the value that bindHolder draws with the overlay and the reason text.
			parent.adapter.reviewData.imgs
					.get(parent.position).status = 1;
			parent.adapter.reviewData.imgs
					.get(parent.position).rejectMsg = dialog.getInputText()
					.toString();
			// rejectListener is used without a null check, so setRejectListener must be called
			// before a rejection is confirmed.
			parent.adapter.rejectListener.onReject(parent.position,
					dialog.getInputText());
			dialog.dismiss();
			// The refresh comes after the data change so the row redraws with its new status and
			// reason.
			parent.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onCancel() {
		dialog.dismiss();
	}
}
