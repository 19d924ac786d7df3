/*
 * Fetches one page of history records for the wait-deal list and passes the raw response body to
 * the fragment's handler. The page index is fixed when the task is built, the fragment's pageType
 * picks the server path, and the page size is always 10. A successful request posts message 2 with
 * the body, and any exception posts message 3.
 */
package com.melravex.bicycleshop.view.insurance;

import android.os.Message;

import com.taltatia.lib.http.RequestCallback;
import com.taltatia.lib.http.HttpRequest;
import com.taltatia.lib.http.HttpHelper;
import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.util.LogUtils;

class HistoryLoadTask implements RequestCallback {

	final int pageIndex;
	final WaitDealListFragment fragment;

	HistoryLoadTask(final WaitDealListFragment fragment,
			final int pageIndex) {
		this.fragment = fragment;
		this.pageIndex=pageIndex;
	}

	@Override
	public void execute(HttpRequest request) {
		try {
			String result="";
			// A pageType other than 1, 2 or 3 leaves result empty. The message 2 branch of the
			// handler treats an empty body as a failed load.
			if (fragment.pageType == 1) {
				result = HttpHelper.get(
						fragment.dealListRequest, AppConfig.SERVER_URL
								+ "/outlet/policy/e/history/" + pageIndex
								+ "/10.do");
			} else if (fragment.pageType == 2) {
				result = HttpHelper.get(
						fragment.dealListRequest, AppConfig.SERVER_URL
								+ "/outlet/policy/o/history/" + pageIndex
								+ "/10.do");
			} else if (fragment.pageType == 3) {
				result = HttpHelper.get(
						fragment.dealListRequest, AppConfig.SERVER_URL
								+ "/outlet/policy/re/history/" + pageIndex
								+ "/10.do");
			}
			LogUtils.logResult(request, result);
			Message msg = Message.obtain();
			msg.obj = result;
			msg.what = 2;
			fragment.handler.sendMessage(msg);
		} catch (Exception e) {
			// Rolls back the fragment's page counter so the next load asks for the same page
			// again. Pages start at 0, and it is never lowered below 0 here.
			if (fragment.pageIndex > 0) {
				fragment.pageIndex--;
			}
			LogUtils.logError(request, e);
			fragment.handler.sendEmptyMessage(3);
			ErrorReporter.report(e);
		}

	}

}
