/*
 * Request callback that sends the reviewer's decision for a store. When reviewAction is 1 it sends
 * a GET to the pass endpoint, otherwise a JSON POST to the reject endpoint. The raw response
 * reaches StoreInfoHandler as MSG_REVIEW, and any exception as OPERATION_ERROR.
 */
package com.melravex.bicycleshop.view.insurance;

import android.os.Message;

import com.taltatia.lib.http.HttpRequest;
import com.taltatia.lib.http.RequestCallback;
import com.taltatia.lib.http.HttpHelper;
import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.util.JsonUtils;
import com.melravex.bicycleshop.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

class SubmitReviewRequest implements RequestCallback {
	final StoreReviewFragment fragment;

	SubmitReviewRequest(StoreReviewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void execute(HttpRequest request) {
		try {
			String result;
			if (fragment.reviewAction == 1) {
				// For storeId 42 this is SERVER_URL followed by /outlet/store/pass/42.do; the id
				// travels in the path.
				String url = (new StringBuilder())
						.append(AppConfig.SERVER_URL)
						.append("/outlet/store/pass/")
						.append(fragment.storeId).append(".do").toString();
				result = HttpHelper.get(fragment.confirmRequest, url);
			} else {
				// The reject body carries storeId and the trimmed reason from the dialog,
				// serialized by JsonUtils.toJson2.
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("storeId", fragment.storeId);
				map.put("reason", fragment.rejectReason);
				String url = (new StringBuilder())
						.append(AppConfig.SERVER_URL)
						.append("/outlet/store/reject.do").toString();
				result = HttpHelper.post(fragment.confirmRequest, url,
						JsonUtils.toJson2(map));
			}
			LogUtils.logResult(request, result);

			Message msg = Message.obtain();
			msg.what = StoreReviewFragment.MSG_REVIEW;
			msg.obj = result;
			fragment.handler.sendMessage(msg);
		} catch (Exception e) {
			LogUtils.logError(request, e);
			fragment.handler.sendEmptyMessage(StoreReviewFragment.OPERATION_ERROR);
			ErrorReporter.report(e);
		}
	}
}
