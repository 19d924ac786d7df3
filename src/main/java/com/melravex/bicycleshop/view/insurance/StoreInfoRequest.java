/*
 * Request callback that fetches one store's details by storeId. It posts the raw response to the
 * fragment's handler as MSG_SHOP_INFO, or DATA_LOAD_ERROR when the call throws.
 */
package com.melravex.bicycleshop.view.insurance;

import android.os.Message;

import com.taltatia.lib.http.HttpRequest;
import com.taltatia.lib.http.RequestCallback;
import com.taltatia.lib.http.HttpHelper;
import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.util.LogUtils;

class StoreInfoRequest implements RequestCallback {
	final StoreReviewFragment fragment;

	StoreInfoRequest(StoreReviewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void execute(HttpRequest request) {
		try {
			// For storeId 42 the URL is SERVER_URL followed by
			// /outlet/store/queryStoreDetailById/42.do.
			String url = AppConfig.SERVER_URL + "/outlet/store/queryStoreDetailById/"
					+ fragment.storeId + ".do";
			// Uses the fragment's current storeRequest, which loadStoreInfo assigns before
			// submitting this callback.
			String result = HttpHelper.get(fragment.storeRequest, url);
			LogUtils.logResult(request, result);

			Message msg = Message.obtain();
			msg.what = StoreReviewFragment.MSG_SHOP_INFO;
			msg.obj = result;
			fragment.handler.sendMessage(msg);
		} catch (Exception e) {
			LogUtils.logError(request, e);
			fragment.handler.sendEmptyMessage(StoreReviewFragment.DATA_LOAD_ERROR);
			ErrorReporter.report(e);
		}
	}
}
