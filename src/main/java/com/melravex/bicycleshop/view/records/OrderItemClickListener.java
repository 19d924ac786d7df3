/*
 * Opens PolicyRecordFragment for a tap on any item of its list. The position and ids are ignored,
 * so every item opens the same screen.
 */
package com.melravex.bicycleshop.view.records;

import android.view.View;
import android.widget.AdapterView;

import com.melravex.bicycleshop.R;

class OrderItemClickListener implements AdapterView.OnItemClickListener {
	final HomeFragment fragment;
	
	OrderItemClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		fragment.mainActivity.openFragment(PolicyRecordFragment.class.getName(), null, true, R.anim.activity_up,
				R.anim.activity_out_to_down);
	}

	
}
