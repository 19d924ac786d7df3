package com.melravex.bicycleshop.view.qualification;

import android.view.View;

/**
 * Used only in read-only mode (type 1), where the back button becomes re-login.
 */
class RelogInClickListener implements View.OnClickListener {
	RelogInClickListener(ShopRegisterFragment shopFragment){
		this.shopFragment =shopFragment;
	}
	final ShopRegisterFragment shopFragment;

	@Override
	public void onClick(View v) {
		shopFragment.logout();
	}

}
