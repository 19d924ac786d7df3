/*
 * Checking the male box records gender 0 and unchecks the female box, so the two act as one
 * choice; unchecking changes nothing.
 */
package com.melravex.bicycleshop.view.qualification;

import android.widget.CompoundButton;

/**
 * 单选之一（male按钮）
 *
 */
class MaleCheckListener implements CompoundButton.OnCheckedChangeListener {
	MaleCheckListener(ShopRegisterFragment shopFragment){
		this.shopFragment =shopFragment;
	}
	final ShopRegisterFragment shopFragment;
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			shopFragment.keeperGender=0;
			shopFragment.femaleBox.setChecked(false);
		}
	}
}
