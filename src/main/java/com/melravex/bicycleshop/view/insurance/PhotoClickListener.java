/*
 * Click handler shared by the photo screen's buttons, with the action fixed at construction.
 * Action 1 opens HomeFragment, action 2 submits, and any other value does nothing.
 */
package com.melravex.bicycleshop.view.insurance;

import android.view.View;

import com.melravex.bicycleshop.view.records.HomeFragment;

class PhotoClickListener implements View.OnClickListener {

	private int action;
	final InsurancePhotoFragment fragment;

	public PhotoClickListener(InsurancePhotoFragment fragment, int action) {
	    super();
	    this.fragment = fragment;
		this.action = action;
	}

	@Override
	public void onClick(View v) {
		switch (action) {
		case 1:
			fragment.openFragment(HomeFragment.class.getName(), null, false, 0x0, 0x0); 
			break;
		case 2:
			// Upload starts only when every row has a photo.
			if (!fragment.checkMissingPhoto()) {
				fragment.uploadLocalImages();
			}
			break;
		}
	}
}
