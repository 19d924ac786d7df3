package com.melravex.bicycleshop.view.account;

import android.view.View;

class GuideSkipListener implements View.OnClickListener {

	final GuideFragment fragment;
	
	GuideSkipListener(GuideFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.openFragment(RegisterFragment.class.getName(), null, false,
				2130968581, 2130968582);
	}

}
