/*
 * Opens ShopExamFragment on any click, using the shared slide animations; the clicked view is
 * never inspected.
 */
package com.melravex.bicycleshop.view.records;

import android.os.Bundle;
import android.view.View;

import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.view.callback.ShopExamFragment;

class OpenPageClickListener implements View.OnClickListener {
	final HomeFragment fragment;
	OpenPageClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		// The "type" value 2 is the only argument passed to the exam screen.
		bundle.putInt("type", 2);
		fragment.mainActivity.openFragment(ShopExamFragment.class.getName(), bundle, true, R.anim.activity_up,
				R.anim.activity_out_to_down);
	}
}
