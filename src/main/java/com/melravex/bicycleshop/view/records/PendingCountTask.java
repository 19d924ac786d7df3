/*
 * Fetches one or two pending-count responses for the home screen, chosen by type, and stores them
 * in the fragment's uneva and unfinished fields. Both are then sent together as message 2 to the
 * fragment's uiHandler, which splits them apart again. Any exception sends message 5 instead.
 */
package com.melravex.bicycleshop.view.records;

import android.os.Message;

import com.taltatia.lib.http.HttpHelper;
import com.taltatia.lib.http.HttpRequest;
import com.taltatia.lib.http.RequestCallback;
import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.util.LogUtils;

class PendingCountTask implements RequestCallback {
	final HomeFragment fragment;
	final int type;
	PendingCountTask(HomeFragment fragment, int type) {
		this.fragment = fragment;
		this.type = type;
	}

	@Override
	public void execute(HttpRequest request) {
		try {
			// Type 1 requests only one count, so unfinished keeps whatever value the fragment
			// already holds when the two are joined. Types 2 and 3 each request two counts, and
			// any other type requests nothing.
			switch (type) {
			case 1:

				fragment.uneva = HttpHelper.get(request, AppConfig.SERVER_URL
						+ "/outlet/policy/o/unfinished/count.do");	
				
				break;
			case 2:

				fragment.uneva = HttpHelper.get(request, AppConfig.SERVER_URL
						+ "/outlet/policy/e/uneva/count.do");
				
				fragment.unfinished = HttpHelper.get(
						request,
						AppConfig.SERVER_URL
								+ "/outlet/policy/e/unfinished/count.do");
				break;
			case 3:
				fragment.uneva = HttpHelper.get(request, AppConfig.SERVER_URL
						+ "/outlet/policy/re/unrev/count.do");
				fragment.unfinished = HttpHelper.get(
						request,
						AppConfig.SERVER_URL
								+ "/outlet/policy/re/unfinished/count.do");
				break;
			}
			LogUtils.logResult(request, fragment.uneva);
			LogUtils.logResult(request, "待办列表" + fragment.unfinished);
			// both counts go to the handler as one string joined by "QD"
			Message message = Message.obtain();
			message.what = 2;
			// For example, an uneva of A and an unfinished of B are sent as "AQDB".
			message.obj = fragment.uneva + "QD" + fragment.unfinished;
			fragment.uiHandler.sendMessage(message);

		} catch (Exception e) {
			// Message 5 shows the bad-network toast. Unlike message 2, it does not post the
			// delayed message 8.
			fragment.uiHandler.sendEmptyMessage(5);
			LogUtils.logError(request, e);
			ErrorReporter.report(e);
		}
	}
	
}
