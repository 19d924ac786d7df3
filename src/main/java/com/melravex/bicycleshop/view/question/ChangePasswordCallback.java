/*
 * Runs the password-change request. It encodes the trimmed old and new passwords with CryptoUtil
 * and posts them as JSON to the updatePw endpoint. The outcome goes to the fragment's handler:
 * message 1 carries the response body, and message 2 means the call threw. The fragment's
 * changeRequest is passed to HttpHelper.post, so that field must already hold the request being
 * run.
 */
package com.melravex.bicycleshop.view.question;

import android.os.Message;

import com.taltatia.lib.http.HttpHelper;
import com.taltatia.lib.http.HttpRequest;
import com.taltatia.lib.http.RequestCallback;
import com.melravex.bicycleshop.model.CryptoUtil;
import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.util.JsonUtils;
import com.melravex.bicycleshop.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

class ChangePasswordCallback implements RequestCallback {
	final ChangePasswordFragment fragment;

	ChangePasswordCallback(ChangePasswordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void execute(HttpRequest request) {
		Map<String, String> requestParams = new HashMap<>();

		requestParams.put("oldPassword", CryptoUtil.encode((fragment.oldPasswordInput
				.getText().toString().trim())));

		// The new password is read from the confirmation field. submitChangePassword only sends a
		// request when that field equals the new-password field, so either value gives the same
		// result.
		requestParams.put("newPassword",
				CryptoUtil.encode((fragment.confirmInput.getText().toString().trim())));

		try {
			String responseData = HttpHelper.post(
					fragment.changeRequest, AppConfig.SERVER_URL
							+ "/outlet/user/updatePw.do", JsonUtils.toJson2(requestParams));

			Message msg = Message.obtain();
			msg.what = 1;
			msg.obj = responseData;
			fragment.handler.sendMessage(msg);

			LogUtils.logResult(request, responseData);
		} catch (Exception e) {
			// Any exception from posting, including one thrown while building the message, becomes
			// the generic failure path in ChangePasswordHandler before it is logged and reported.
			fragment.handler.sendEmptyMessage(2);
			LogUtils.logError(request, e);

			ErrorReporter.report(e);
		}

	}
}
