/*
 * Posts a claim rejection and its reason as JSON, and reports the outcome to CancelClaimFragment's
 * resultHandler. The body is built from the fragment's claim id and the current text of its reason
 * input.
 */
package com.melravex.bicycleshop.claim;

import android.os.Message;

import com.taltatia.lib.http.HttpHelper;
import com.taltatia.lib.http.HttpRequest;
import com.taltatia.lib.http.RequestCallback;
import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.util.JsonUtils;
import com.melravex.bicycleshop.util.LogUtils;

import java.util.HashMap;

class RejectClaimTask implements RequestCallback {
	final CancelClaimFragment fragment;
	String result;
	Message message;

	RejectClaimTask(CancelClaimFragment fragment) {
		this.fragment = fragment;
		result = "";
		message = Message.obtain();
	}

	@Override
	public void execute(HttpRequest request) {
		// The keys clmId and reason become the fields of the JSON body.
		HashMap<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("clmId", fragment.claimId);
		// The text is read when execute runs, not when the task is constructed.
		dataMap.put("reason", fragment.reasonInput.getText().toString());
		try {
			// Posts through the fragment's request field, which sendRejectRequest set to this
			// request before submitting it.
			result = HttpHelper.post(fragment.request, AppConfig.SERVER_URL
					+ "/outlet/claim/re/reject.do", JsonUtils.toJson(dataMap));
			LogUtils.logResult(request, result);
		} catch (Exception e) {
			// 2: request failed
			fragment.resultHandler.sendEmptyMessage(2);
			LogUtils.logError(request, e);
			ErrorReporter.report(e);
			return;
		}
		// 1: response received
		message.obj = result;
		message.what = 1;
		fragment.resultHandler.sendMessage(message);
	}
}
