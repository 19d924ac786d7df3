/*
 * Click listener shared by each button and image on the store review screen, with the action code
 * given at construction selecting what a click does. Image clicks open a one-image preview and
 * back pops the fragment. Confirm and reject start the review through StoreReviewFragment.
 */
package com.melravex.bicycleshop.view.insurance;

import android.text.TextUtils;
import android.view.View;

import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.view.custom.dialog.InputDialog;

class StoreClickListener implements View.OnClickListener {
	final StoreReviewFragment fragment;
	/**
	 * One of the StoreReviewFragment ACTION_ codes; any other value makes clicks do nothing.
	 */
	private int action;

	public StoreClickListener(StoreReviewFragment fragment, int action) {
		super();
		this.fragment = fragment;
		this.action = action;
	}

	@Override
	public void onClick(View v) {
		switch (action) {
		case StoreReviewFragment.ACTION_LCC_IMAGE:
			// shopInfo is set only after the store load succeeds; until then, and for empty paths,
			// no preview opens.
			if (fragment.shopInfo != null && !TextUtils.isEmpty(fragment.shopInfo.lccImg)) {
				fragment.previewImage(fragment.shopInfo.lccImg);
			}
			break;
		case StoreReviewFragment.ACTION_ID_FRONT_IMAGE:
			if (fragment.shopInfo != null && !TextUtils.isEmpty(fragment.shopInfo.idFrontImg)) {
				fragment.previewImage(fragment.shopInfo.idFrontImg);
			}
			break;
		case StoreReviewFragment.ACTION_ID_BACK_IMAGE:
			if (fragment.shopInfo != null && !TextUtils.isEmpty(fragment.shopInfo.idBackImg)) {
				fragment.previewImage(fragment.shopInfo.idBackImg);
			}
			break;
		case StoreReviewFragment.ACTION_BACK:
			fragment.activity.popFragment(fragment, null, R.anim.pop_exit);
			break;
		case StoreReviewFragment.ACTION_CONFIRM:
			// reviewAction 1 selects the pass request in SubmitReviewRequest, with no dialog
			// involved.
			fragment.reviewAction = 1;
			fragment.confirmReview();
			break;
		case StoreReviewFragment.ACTION_REJECT:
			// Each click replaces rejectDialog with a new dialog. Its callback keeps this listener
			// to reach the fragment, and the handler closes the dialog after a successful
			// rejection.
			fragment.rejectDialog = new InputDialog(fragment.activity, 50);
			fragment.rejectDialog.setCallback(new ReviewDialogCallback(this));
			break;

		default:
			break;
		}
	}
}
