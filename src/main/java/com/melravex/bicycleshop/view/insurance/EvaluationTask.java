/*
 * Fetches the stored valuations for the fragment's policy with a GET on
 * findEvaValues/{policyId}.do. It passes the raw reply to the fragment's handler as message 3, or
 * sends an empty message 5 if anything throws.
 */
package com.melravex.bicycleshop.view.insurance;

import android.os.Message;

import com.taltatia.lib.http.HttpHelper;
import com.taltatia.lib.http.HttpRequest;
import com.taltatia.lib.http.RequestCallback;
import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.util.LogUtils;

class EvaluationTask implements RequestCallback {

	final EvaluationFragment fragment;

	EvaluationTask(EvaluationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void execute(HttpRequest request) {
		try {
			String result = HttpHelper.get(fragment.valueTask, AppConfig.SERVER_URL
					+ "/outlet/policy/findEvaValues/" + fragment.policyId
					+ ".do");

			LogUtils.logResult(request, result);

			Message msgResult = Message.obtain();
			// Code 3 matches neither failure code nor a finished submit, so EvaluationHandler
			// takes its display branch.
			msgResult.what = 3;
			msgResult.obj = result;

			fragment.handler.sendMessage(msgResult);
		} catch (Exception e) {
			fragment.handler.sendEmptyMessage(5);

			LogUtils.logError(request, e);
			ErrorReporter.report(e);
		}
	}

}
