/*
 * Loads the store's details and posts the raw response to the fragment's uiHandler as message 11.
 * On failure it logs and reports the error and posts -1.
 */
package com.melravex.bicycleshop.view.records;

import android.os.Message;

import com.taltatia.lib.http.HttpHelper;
import com.taltatia.lib.http.HttpRequest;
import com.taltatia.lib.http.RequestCallback;
import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.util.LogUtils;

class StoreDetailTask implements RequestCallback {
	final HomeFragment fragment;
	StoreDetailTask(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void execute(HttpRequest request) {
		try {
			// The request uses the fragment's shopInfoRequest, and the passed request is used only
			// for logging.
			String result = HttpHelper.get(fragment.shopInfoRequest, AppConfig.SERVER_URL
					+ "/outlet/store/queryDetail.do");
			LogUtils.logResult(request, result);
			Message message = Message.obtain();
			message.obj = result;
			message.what = 11;
			fragment.uiHandler.sendMessage(message);
		} catch (Exception e) {
			LogUtils.logError(request, e);
			ErrorReporter.report(e);
			// HomeHandler has no case for -1, so this only triggers the hideLoading call at the
			// top of handleMessage.
			fragment.uiHandler.sendEmptyMessage(-1);
		}
	}
}
