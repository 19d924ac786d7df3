/*
 * Fetches the claim status for ClaimCountdownFragment's claim id and hands the raw reply to its
 * handler as message 1, or sends message 2 if the call throws.
 */
package com.melravex.bicycleshop.claim;

import android.os.Message;

import com.taltatia.lib.http.HttpHelper;
import com.taltatia.lib.http.HttpRequest;
import com.taltatia.lib.http.RequestCallback;
import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.util.LogUtils;

class ClaimStatusTask implements RequestCallback {
	final ClaimCountdownFragment fragment;
	String result;
	Message message;

	ClaimStatusTask(ClaimCountdownFragment fragment) {
		this.fragment = fragment;
		result = "";
		message = Message.obtain();
	}

	@Override
	public void execute(HttpRequest request) {
		try {
			// Uses the fragment's request field, which loadStatus set to this same request before
			// submitting it.
			result = HttpHelper.get(fragment.request, AppConfig.SERVER_URL
					+ "/outlet/claim/re/status/" + fragment.claimId + ".do");
			LogUtils.logResult(request, result);
		} catch (Exception e) {
			// Sent whether or not the request was cancelled.
			fragment.handler.sendEmptyMessage(2);
			LogUtils.logError(request, e);
			ErrorReporter.report(e);
			return;
		}
		// Reached only on success, since the catch block returns.
		message.obj = result;
		message.what = 1;
		fragment.handler.sendMessage(message);
	}
}
