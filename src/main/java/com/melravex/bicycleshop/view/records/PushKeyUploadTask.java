/*
 * Uploads this device's push registration ID so the server can link it to the user. A cached ID is
 * reused before asking JPush, and the server's response goes to the fragment's uiHandler as
 * message 9.
 */
package com.melravex.bicycleshop.view.records;

import android.os.Message;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.taltatia.lib.http.HttpHelper;
import com.taltatia.lib.http.HttpRequest;
import com.taltatia.lib.http.RequestCallback;
import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.util.LogUtils;
import com.melravex.bicycleshop.util.PrefsUtils;

class PushKeyUploadTask implements RequestCallback {
	final HomeFragment fragment;
	PushKeyUploadTask(HomeFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void execute(HttpRequest request) {
		try {
			// The ID cached under "regist" is tried first; JPush is asked only when no ID is
			// cached.
			String pushRegID = PrefsUtils.getString(fragment.mainActivity, "regist");
			if (TextUtils.isEmpty(pushRegID)) {
				pushRegID = JPushInterface.getRegistrationID(fragment.mainActivity);
			} 
			// If neither source gives an ID, no request is made and no message 9 is sent.
			if (!TextUtils.isEmpty(pushRegID)) {
				// The ID is cached so that later runs skip the JPush lookup.
				PrefsUtils.putString(fragment.mainActivity, "regist", pushRegID);
				String pushIdResp = HttpHelper.get(
						fragment.pushIdRequest,
						AppConfig.SERVER_URL
								+ "/outlet/user/updatePushKey/" + pushRegID
								+ ".do");
				Message msg = Message.obtain();
				// The handler sets pushIdDone only if this response passes ResultUtil's success
				// check.
				msg.what = 9;
				msg.obj = pushIdResp;
				fragment.uiHandler.sendMessage(msg);
				LogUtils.logResult(request, pushIdResp);
			}
		} catch (Exception e) {
			// Failures are logged and reported only; pushIdDone stays unchanged.
			LogUtils.logError(request, e);
			ErrorReporter.report(e);
		}
	}
}
