/*
 * Handler tied to MainActivity that maps message codes to login steps; it ignores any code other
 * than 4, 7 and 10.
 */
package com.melravex.bicycleshop;

import android.os.Handler;
import android.os.Message;

import com.melravex.bicycleshop.util.CommonUtils;
import com.melravex.bicycleshop.view.account.LoginFragment;

class MainHandler extends Handler {
	final MainActivity activity;

	MainHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Code 4 (the re-login timer) logs in again; code 7 goes to the login manager unchanged.
		switch (msg.what) {

		case 4:
			activity.getLoginManager().autoLogin();

			break;

		case 7:
			activity.getLoginManager().postAction(7);

			break;

		case 10:
			// Code 10 ends auto-login. It zeroes the dialog's lock value first so that
			// dismissLoadingDialog can close the dialog and drop it, then shows a toast and opens
			// the login screen.
			activity.setLoadingProgress(0);
			activity.dismissLoadingDialog();
			CommonUtils.showLongToast(activity, "自动登录失败！");
			activity.openFragment(LoginFragment.class.getName(), null, false, 0, 0);

			break;
		}
	}
}
