/*
 * Click handler that starts ImageUploadFragment's image upload through uploadImages; the clicked
 * view is not used.
 */
package com.melravex.bicycleshop.view.insurance;

import android.view.View;

class UploadClickListener implements View.OnClickListener {

    final ImageUploadFragment fragment;
    
    UploadClickListener(ImageUploadFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
	@Override
	public void onClick(View v) {
		fragment.uploadImages();
	}
}
