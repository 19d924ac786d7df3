/*
 * Fetches one page of messages as a GET and hands the body to MessageFragment's handler as code 1.
 * On any exception it steps the fragment's page counter back and sends code 4.
 */
package com.melravex.bicycleshop.view.question;

import android.os.Message;

import com.taltatia.lib.http.HttpHelper;
import com.taltatia.lib.http.RequestCallback;
import com.taltatia.lib.http.HttpRequest;
import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.util.LogUtils;

/**
 * 加载消息列表
 */
class LoadMessageTask implements RequestCallback {
	final MessageFragment fragment;
	final int page;
	
	LoadMessageTask(MessageFragment messageFragment, int page){
		this.fragment = messageFragment;
		this.page = page;
	}
	
	public void execute(HttpRequest request) {
		try {
			// The page number goes into the path, so page 2 requests
			// .../outlet/system/msgV1/2/10.do.
			String result = HttpHelper.get(fragment.loadRequest, AppConfig.SERVER_URL + "/outlet/system/msgV1/" + page + "/10.do");
			Message message = Message.obtain();
			message.what = 1;
			message.obj = result;

			fragment.handler.sendMessage(message);
			
			LogUtils.logResult(request, result);
		} catch (Exception e) {
			// Steps back the counter so the next loadMore asks for the failed page again. From 0
			// it drops to -1, and the next pre-increment gives 0, but the guard stops it from
			// going below -1.
			if (fragment.page > -1) {
				fragment.page--;
			}
			fragment.handler.sendEmptyMessage(4);
			LogUtils.logError(request, e);
			
			ErrorReporter.report(e);
		}
	}
}
