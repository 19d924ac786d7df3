/*
 * Click listener for an image-upload screen that pops the owning fragment off the main activity,
 * using the pop_exit animation and no result bundle.
 */
package com.melravex.bicycleshop.view.insurance;

import android.view.View;

import com.melravex.bicycleshop.R;

class ImageUploadClickListener implements View.OnClickListener {
	final ImageUploadFragment fragment;

	ImageUploadClickListener(ImageUploadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.mainActivity.popFragment(fragment, null, R.anim.pop_exit);
	}
}
