/*
 * Starts an update check from the about screen on each click, using an UpgradeManager bound to the
 * fragment's activity and kept in the fragment's helper field.
 */
package com.melravex.bicycleshop.view.question;

import android.view.View;

import com.melravex.bicycleshop.MainActivity;
import com.melravex.bicycleshop.upgrade.UpgradeManager;

/**
 * 单击事件
 */
class UpdateCheckClickListener implements View.OnClickListener {
	final AboutFragment fragment;
	
	UpdateCheckClickListener(AboutFragment aboutFragment){
		this.fragment = aboutFragment;
	}
	
	@Override
	public void onClick(View v) {
		// Each click builds a new UpgradeManager, replacing the previous one in helper. The
		// request tag is used both as the download URL and as the check tag.
		fragment.helper = new UpgradeManager((MainActivity) fragment.getActivity());
		fragment.helper.setDownloadUrl(fragment.getRequestTag());
		fragment.helper.checkUpdate(false, fragment.getRequestTag());
	}
}
