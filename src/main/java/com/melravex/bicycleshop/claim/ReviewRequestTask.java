/*
 * Makes the HTTP calls for one review action on a policy and posts each reply string to the
 * owner's handler. Action 1 fetches the holder info and then the step statuses, and posts the
 * statuses as what 5 before the info as what 1. Action 2 calls the pass endpoint and posts what 2.
 */
package com.melravex.bicycleshop.claim;

import android.os.Message;

import com.taltatia.lib.http.HttpRequest;
import com.taltatia.lib.http.RequestCallback;
import com.taltatia.lib.http.HttpHelper;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.util.LogUtils;

class ReviewRequestTask implements RequestCallback {
	final ClaimFragment owner;
	final int action;
	final int policyId;
	String response;
	String statusResponse;
	/**
	 * One Message is obtained per task and sent once, at the end of execute.
	 */
	Message message;

	ReviewRequestTask(ClaimFragment owner, int action, int policyId) {
		this.owner = owner;
		this.action = action;
		this.policyId = policyId;
		// Empty until a reply arrives, so a failed request posts an empty string.
		response = "";
		statusResponse = "";
		message = Message.obtain();
	}

	@Override
	public void execute(HttpRequest request) {
		try {
			switch (action) {
			case 1:
				response = HttpHelper.get(owner.request, AppConfig.SERVER_URL
						+ "/outlet/policy/findHolderInfo/" + policyId + ".do");

				statusResponse = HttpHelper.get(owner.request, AppConfig.SERVER_URL
						+ "/outlet/policy/findStatusesByQD/" + policyId
						+ ".do");
				LogUtils.logResult(request, statusResponse);
				Message statusMessage = Message.obtain();
				statusMessage.what = 5;
				statusMessage.obj = statusResponse;
				owner.handler.sendMessage(statusMessage);
				break;
			case 2:
				response = HttpHelper.get(owner.request, AppConfig.SERVER_URL
						+ "/outlet/policy/passHolderInfo/" + policyId + ".do");
				break;
			}
			LogUtils.logResult(request, response);
		} catch (Exception e) {
			owner.handler.sendEmptyMessage(4);
			LogUtils.logError(request, e);
			ErrorReporter.report(e);
		}
		switch (action) {
		case 1:
			message.obj = response;
			message.what = 1;
			owner.handler.sendMessage(message);
			break;
		case 2:
			message.what = 2;
			message.obj = response;
			owner.handler.sendMessage(message);
			break;
		}
	}
}
