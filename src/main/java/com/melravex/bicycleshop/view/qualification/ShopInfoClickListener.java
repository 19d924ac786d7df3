/*
 * Turns taps on the read-only shop details screen into navigation. Depending on its code, it pops
 * back, opens the registration form for editing, or shows the ID card or license images taken from
 * the loaded ShopInfo.
 */
package com.melravex.bicycleshop.view.qualification;

import android.os.Bundle;
import android.view.View;

import com.melravex.bicycleshop.R;

/**
 * Action codes are those assigned in ShopInfoFragment: 0 back, 1 edit, 2 ID code, 3
 * license.
 */
class ShopInfoClickListener implements android.view.View.OnClickListener {
	public ShopInfoClickListener(ShopInfoFragment fragment, int action) {
		this.fragment = fragment;
		this.action = action;
	}

	@Override
	public void onClick(View v) {
		switch(action)
		{
		default:
			return;

		case 0:
			// Pops this screen and hands the screen beneath a bundle with needRefresh=1.
			Bundle bundle = new Bundle();
			bundle.putInt("needRefresh", 1);
			fragment.activity.popFragment(fragment, bundle, R.anim.fragment_slide_right_exit);
			break;

		case 1:
			Bundle bundle1 = new Bundle();
 			// With details already loaded, the whole ShopInfo goes to the form as "Bean". Before
 			// any load, the form opens with no arguments.
 			if(fragment.shopInfo!=null){
 				bundle1.putSerializable("Bean", fragment.shopInfo);
				fragment.activity.openFragment(ShopRegisterFragment.class.getName(), bundle1, true,
						R.anim.fragment_slide_right_enter, R.anim.fragment_slide_left_exit);
 			}else{
 				fragment.activity.openFragment(ShopRegisterFragment.class.getName(), null, true,
						R.anim.fragment_slide_right_enter, R.anim.fragment_slide_left_exit);
 			}
 			break;

		case 2:
			// This does nothing until a load has filled shopInfo. Both images and the ID code are
			// sent, together with type 1.
			if (fragment.shopInfo != null) {
				Bundle bundle2 = new Bundle();
				bundle2.putString("backImg", fragment.shopInfo.idBackImg);
				bundle2.putString("frontImg", fragment.shopInfo.idFrontImg);
				bundle2.putString("idCode", fragment.shopInfo.idCode);
				bundle2.putInt("type", 1);
				fragment.activity.openFragment(IdCardFragment.class.getName(), bundle2, true,
						R.anim.fragment_slide_right_enter, R.anim.fragment_slide_left_exit);
			}
			break;
		case 3:
			// Like the ID card case, this is a no-op while shopInfo is null.
			if (fragment.shopInfo != null) {
				Bundle bundle2 = new Bundle();
				bundle2.putString("lccImg", fragment.shopInfo.lccImg);
				bundle2.putInt("type", 1);
				fragment.activity.openFragment(LicenseFragment.class.getName(), bundle2, true,
						R.anim.fragment_slide_right_enter, R.anim.fragment_slide_left_exit);
			}
			break;
		}
	}

	private int action;
	final ShopInfoFragment fragment;
}
