/*
 * Runs one claim-detail request on behalf of ClaimDetailFragment and posts the outcome to the
 * fragment's handler. The type given at construction selects the endpoint and the message code. A
 * thrown error posts code 4 instead, unless the request was cancelled.
 */
package com.melravex.bicycleshop.claim;

import android.os.Message;

import com.taltatia.lib.http.HttpHelper;
import com.taltatia.lib.http.HttpRequest;
import com.taltatia.lib.http.RequestCallback;
import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.util.LogUtils;

class ClaimDetailTask implements RequestCallback {
	final ClaimDetailFragment fragment;
	final int type;
	final int claimId;
	String result;
	Message message;

	ClaimDetailTask(ClaimDetailFragment fragment, int type, int claimId) {
		this.fragment = fragment;
		this.type = type;
		this.claimId = claimId;
		result = "";
		// The message is prepared once here and is sent only after the request returns without
		// error.
		message = Message.obtain();
	}

	// 1: claim detail, 2: approval result, 4: request failed
	@Override
	public void execute(HttpRequest request) {
		try {
			switch (type) {
			case 1:
				// fragment.type comes from the screen's arguments; 1 selects the current claim
				// query, and any other value selects the history query.
				if (fragment.type == 1) {
					result = HttpHelper.get(fragment.request, AppConfig.SERVER_URL
							+ "/outlet/claim/query/" + claimId + ".do");
				} else {
					result = HttpHelper.get(fragment.request, AppConfig.SERVER_URL
							+ "/outlet/claim/query/history/" + claimId + ".do");
				}
				message.obj = result;
				message.what = 1;
				break;
			case 2:
				result = HttpHelper.get(fragment.request, AppConfig.SERVER_URL + "/outlet/claim/re/env/approve/"
						+ claimId + ".do");
				message.obj = result;
				message.what = 2;
				break;
			}
			LogUtils.logResult(request, result);
		} catch (Exception e) {
			LogUtils.logError(request, e);
			// A request cancelled because its screen was left reports nothing.
			if (!request.isCanceled()) {
				fragment.handler.sendEmptyMessage(4);
			}
			ErrorReporter.report(e);
			return;
		}
		// Outside the try, so it runs only when no exception was thrown.
		fragment.handler.sendMessage(message);
	}
}
