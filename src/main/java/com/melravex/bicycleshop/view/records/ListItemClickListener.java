/*
 * Opens AccountItemsFragment for a tap on any item of the list it is attached to. The position and
 * ids are ignored, so every item leads to the same screen.
 */
package com.melravex.bicycleshop.view.records;

import android.view.View;
import android.widget.AdapterView;

import com.melravex.bicycleshop.R;

class ListItemClickListener implements AdapterView.OnItemClickListener {
	final HomeFragment fragment;
	ListItemClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		fragment.mainActivity.openFragment(AccountItemsFragment.class.getName(), null, true, R.anim.activity_up,
				R.anim.activity_out_to_down);
	}
}
