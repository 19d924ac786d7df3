/*
 * Posts the store search conditions as JSON to the server and passes the raw response to the
 * fragment's handler as message 4. Any exception sends message 3 instead.
 */
package com.melravex.bicycleshop.view.insurance;

import android.os.Message;

import com.taltatia.lib.http.RequestCallback;
import com.taltatia.lib.http.HttpRequest;
import com.taltatia.lib.http.HttpHelper;
import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.util.JsonUtils;
import com.melravex.bicycleshop.util.LogUtils;

import java.util.HashMap;

class StoreSearchTask implements RequestCallback {
	final WaitDealListFragment fragment;
	/**
	 * The constructor keeps this map by reference, and it is serialized with toJson2 only when
	 * execute runs.
	 */
	final HashMap params;

	StoreSearchTask(final WaitDealListFragment fragment,
			HashMap params) {
		this.fragment = fragment;
		this.params = params;
	}

	@Override
	public void execute(HttpRequest request) {
		try {
			String result = HttpHelper.post(
					fragment.storeListRequest, AppConfig.SERVER_URL
							+ "/outlet/store/findListByCondition.do",
					JsonUtils.toJson2(params));
			LogUtils.logResult(request, result);
			Message msg = Message.obtain();
			msg.obj = result;
			msg.what = 4;
			fragment.handler.sendMessage(msg);
		} catch (Exception e) {
			// As in HistoryLoadTask, the fragment's page counter steps back by one but never below
			// 0, so a retry asks for the same page.
			if (fragment.pageIndex > 0) {
				fragment.pageIndex--;
			}
			LogUtils.logError(request, e);
			fragment.handler.sendEmptyMessage(3);
			ErrorReporter.report(e);
		}
	}
}
