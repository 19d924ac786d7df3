/*
 * Handles the buttons of the dialog that HomeHandler builds for missing Alipay details. Confirming
 * opens ShopRegisterFragment with the fragment's current shopInfo and then dismisses the dialog;
 * cancelling only dismisses it.
 */
package com.melravex.bicycleshop.view.records;

import android.os.Bundle;

import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.view.custom.dialog.ConfirmDialog;
import com.melravex.bicycleshop.view.custom.dialog.ConfirmDialogCallback;
import com.melravex.bicycleshop.view.qualification.ShopRegisterFragment;

class ShopInfoDialogListener implements ConfirmDialogCallback {
	final HomeHandler handler;
	final ConfirmDialog dialog;
	ShopInfoDialogListener(HomeHandler handler, ConfirmDialog dialog) {
		this.handler = handler;
		this.dialog = dialog;
	}
	@Override
	public void onConfirm() {
		Bundle bundle = new Bundle();
		// Type 11 sets this path apart from the types 1 and 10 that HomeHandler uses when it opens
		// the same screen.
		bundle.putInt("type", 11);
		bundle.putSerializable("Bean", handler.fragment.shopInfo);
		handler.fragment.openFragment(ShopRegisterFragment.class.getName(), bundle,
				true, R.anim.activity_up, R.anim.activity_out_to_down);
		dialog.dismiss();
	}
	@Override
	public void onCancel() {
		dialog.dismiss();
	}
}
