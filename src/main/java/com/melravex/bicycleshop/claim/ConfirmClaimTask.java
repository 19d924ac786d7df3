/*
 * Sends the payout confirmation for the claim shown in ClaimConfirmFragment and posts the reply to
 * its handler. It reaches the action code, the fragment, the request and the claim through the
 * ConfirmClickListener that created it.
 */
package com.melravex.bicycleshop.claim;

import android.os.Message;

import com.taltatia.lib.http.HttpHelper;
import com.taltatia.lib.http.HttpRequest;
import com.taltatia.lib.http.RequestCallback;
import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.util.LogUtils;

class ConfirmClaimTask implements RequestCallback {
	final ConfirmClickListener listener;

	ConfirmClaimTask(ConfirmClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void execute(HttpRequest request) {
		try {
			String result;
			// Only action 1, the confirm button, sends a request; any other code does nothing.
			switch (listener.action) {
			case 1:
				result = HttpHelper.get(listener.fragment.request,
						AppConfig.SERVER_URL + "/outlet/claim/o/pay/sendReq/"
						+ listener.fragment.claim.clmId + ".do");
				LogUtils.logResult(request, "同意=========" + result);

				// A fresh Message for each send, with what 1 and the raw reply for
				// ClaimConfirmHandler to judge.
				Message message = Message.obtain();
				message.what = 1;
				message.obj = result;

				listener.fragment.handler.sendMessage(message);
				break;
			}
		} catch (Exception e) {
			// Cleared here so a further tap can retry after the failure.
			listener.fragment.confirming = false;
			LogUtils.logError(request, e);
			// 3: request failed
			listener.fragment.handler
					.sendEmptyMessage(3);
			ErrorReporter.report(e);
		}
	}
}
