/*
 * Looks up a scanned policy code on the server and posts the raw response to the fragment's
 * uiHandler as message 1, or posts message 7 if the request throws.
 */
package com.melravex.bicycleshop.view.records;

import android.os.Message;

import com.taltatia.lib.http.HttpHelper;
import com.taltatia.lib.http.HttpRequest;
import com.taltatia.lib.http.RequestCallback;
import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.util.LogUtils;

class PolicyScanTask implements RequestCallback {
	final HomeFragment fragment;
	final String code;

	PolicyScanTask(HomeFragment fragment, String code) {
		this.fragment = fragment;
		this.code = code;
	}

	@Override
	public void execute(HttpRequest request) {
		try {
			// The HTTP call uses the fragment's claimRequest, while the passed request is used
			// only for logging. The code is placed directly into the URL path.
			String result = HttpHelper.get(fragment.claimRequest,
					AppConfig.SERVER_URL + "/outlet/policy/scan/" + code
							+ ".do");
			LogUtils.logResult(request, result);
			Message message = Message.obtain();
			message.what = 1;
			message.obj = result;
			fragment.uiHandler.sendMessage(message);
		} catch (Exception e) {
			fragment.uiHandler.sendEmptyMessage(7);
			LogUtils.logError(request, e);
			ErrorReporter.report(e);
		}
	}
}
