/*
 * Fetches one page of 20 records for the list fragment, choosing the server path by owner.type,
 * and hands the raw replies to owner.handler. Types 4 and 5 also fetch the unreviewed count and
 * send it as message 7 before the page goes out as message 2. Any exception sends message 3
 * instead.
 */
package com.melravex.bicycleshop.view.insurance;

import android.os.Message;

import com.taltatia.lib.http.HttpHelper;
import com.taltatia.lib.http.HttpRequest;
import com.taltatia.lib.http.RequestCallback;
import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.util.LogUtils;

class PageLoadTask implements RequestCallback {

	final InsuranceListFragment owner;

	final int page;

	PageLoadTask(InsuranceListFragment owner, int page) {
		this.owner = owner;
		this.page = page;
	}

	@Override
	public void execute(HttpRequest request) {
		try {
			LogUtils.log(owner.getTagName(), "PAGE" + page);

			String result = "";
			String countReply = "";

			// A type outside 1 to 5 leaves result empty, so message 2 carries "" and LoadHandler
			// treats it as a connection failure.
			if (owner.type == 1) {

				result = HttpHelper.get(owner.waitDealRequest, AppConfig.SERVER_URL
						+ "/outlet/policy/e/unfinished/" + page + "/20.do");

			} else if (owner.type == 2) {
				result = HttpHelper.get(owner.waitDealRequest, AppConfig.SERVER_URL
						+ "/outlet/policy/e/uneva/" + page + "/20.do");

			} else if (owner.type == 3) {
				result = HttpHelper.get(owner.waitDealRequest, AppConfig.SERVER_URL
						+ "/outlet/policy/o/unfinished/" + page + "/20.do");

			} else if (owner.type == 4) {

				result = HttpHelper.get(owner.waitDealRequest, AppConfig.SERVER_URL
						+ "/outlet/policy/re/unfinished/" + page + "/20.do");
				// The count uses the request argument, while the page uses owner.waitDealRequest.
				countReply = HttpHelper.get(request, AppConfig.SERVER_URL
						+ "/outlet/policy/re/unrev/count.do");
			} else if (owner.type == 5) {

				result = HttpHelper.get(owner.waitDealRequest, AppConfig.SERVER_URL
						+ "/outlet/policy/re/unrev/" + page + "/20.do");
				countReply = HttpHelper.get(request, AppConfig.SERVER_URL
						+ "/outlet/policy/re/unrev/count.do");
			}

			LogUtils.logResult(request, countReply);

			LogUtils.logResult(request, result);

			// Posting the count first means the same handler updates the counters before it parses
			// the list.
			if (!"".equals(countReply)) {
				Message msgResult = Message.obtain();
				msgResult.obj = countReply;
				msgResult.what = 7;

				owner.handler.sendMessage(msgResult);
			}
			Message msgResult = Message.obtain();
			msgResult.obj = result;
			msgResult.what = 2;

			owner.handler.sendMessage(msgResult);
		} catch (Exception e) {
			LogUtils.logError(request, e);

			owner.handler.sendEmptyMessage(3);
			ErrorReporter.report(e);
		}
	}
}
