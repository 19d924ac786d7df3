/*
 * Confirm callback for the order-recycled dialog. It closes the dialog, then pops the current
 * fragment and passes a Bundle with refresh=1 as the result, which the fragment now shown receives
 * through onResult.
 */
package com.melravex.bicycleshop;

import android.os.Bundle;

import com.melravex.bicycleshop.view.custom.dialog.TwoTextDialog;
import com.melravex.bicycleshop.view.custom.dialog.TwoTextDialogCallback;

class RefreshOnConfirm implements TwoTextDialogCallback {
	final MainActivity activity;
	final TwoTextDialog dialog;

	RefreshOnConfirm(MainActivity activity, TwoTextDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onConfirm() {
		dialog.dismiss();

		Bundle extras = new Bundle();
		extras.putInt("refresh", 1);
		activity.popFragment(activity.currentFragment, extras, R.anim.pop_exit);
	}
}
