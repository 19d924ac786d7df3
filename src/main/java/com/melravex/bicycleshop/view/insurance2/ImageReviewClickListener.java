/*
 * Handles the reject (actionType 1) and approve (actionType 0) buttons of one review image by
 * reading and writing its entry in the adapter's shared data. Reject opens an input dialog whose
 * RejectReasonDialogListener records the reason. Approve sets the entry to status 3, clears its
 * reason, refreshes the adapter and reports the position to the approve listener.
 */
package com.melravex.bicycleshop.view.insurance2;

import android.view.View;

import com.melravex.bicycleshop.util.CommonUtils;
import com.melravex.bicycleshop.view.custom.dialog.InputDialog;

class ImageReviewClickListener implements View.OnClickListener {
	private ReviewImageHolder holder;
	int position;
	// 1: 驳回按钮, 0: 通过按钮
	private int actionType;
	final ReviewImageAdapter adapter;

	public ImageReviewClickListener(ReviewImageAdapter adapter,
			ReviewImageHolder holder, int position, int action) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
		this.actionType = action;
	}

	@Override
	public void onClick(View view) {
		switch (actionType) {
		case 1:
			// An image already rejected (status 1) only gets a toast, but an approved one (status
			// 3) can still be rejected.
			if (adapter.reviewData.imgs.get(position).status != 1) {
				InputDialog dialog = new InputDialog(adapter.activity, 100);
				dialog.setCallback(new RejectReasonDialogListener(this, dialog));
			} else {
				CommonUtils.showLongToast(adapter.activity, "图片已驳回!");
			}
			break;

		case 0:
			// Approving does nothing for status 3 and only shows a toast for status 1.
			if (adapter.reviewData.imgs.get(position).status != 3
					&& adapter.reviewData.imgs.get(position).status != 1) {
				adapter.reviewData.imgs.get(position).status = 3;
				adapter.reviewData.imgs.get(position).rejectMsg = "";
				adapter.notifyDataSetChanged();
				// approveListener is used without a null check, so setApproveListener must be
				// called before any approve click.
				adapter.approveListener.onApprove(position);
			} else {
				if (adapter.reviewData.imgs.get(position).status == 1) {
					CommonUtils.showLongToast(adapter.activity, "图片已驳回!");
				}
			}
			break;
		}
	}
}
