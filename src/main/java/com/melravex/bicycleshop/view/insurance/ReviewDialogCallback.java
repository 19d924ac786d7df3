/*
 * Callback for the reject dialog. Confirming sends a rejection with the typed reason through the
 * store review screen, and cancelling just closes the dialog.
 */
package com.melravex.bicycleshop.view.insurance;

import com.melravex.bicycleshop.util.CommonUtils;
import com.melravex.bicycleshop.view.custom.dialog.InputDialogCallback;

class ReviewDialogCallback implements InputDialogCallback{
    final StoreClickListener listener;

    ReviewDialogCallback(StoreClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConfirm() {
        // An empty input shows a toast asking for a reason and leaves the dialog open.
        if (listener.fragment.rejectDialog.getInputText().isEmpty()) {
            CommonUtils.showLongToast(listener.fragment.activity, "请输入驳回理由...");
        } else {
            // reviewAction 2 makes SubmitReviewRequest post rejectReason to the reject endpoint.
            listener.fragment.reviewAction = 2;
            listener.fragment.rejectReason = listener.fragment.rejectDialog.getInputText().toString().trim();
            listener.fragment.confirmReview();
        }
    }

    @Override
    public void onCancel() {
        listener.fragment.rejectDialog.closeDialog();
    }
};
