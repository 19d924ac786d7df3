/*
 * Fetches the unread message count and posts the raw response to the fragment's uiHandler as
 * message 17, which shows it in messageCountText.
 */
package com.melravex.bicycleshop.view.records;

import android.os.Message;

import com.taltatia.lib.http.HttpHelper;
import com.taltatia.lib.http.HttpRequest;
import com.taltatia.lib.http.RequestCallback;
import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.util.LogUtils;

class UnreadCountTask implements RequestCallback {
	
	final HomeFragment fragment;
	
	UnreadCountTask(HomeFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void execute(HttpRequest request) {
		try {
			// The request uses the fragment's messageCountRequest, and the passed request is used
			// only for logging.
			String unreadResp = HttpHelper.get(fragment.messageCountRequest, AppConfig.SERVER_URL
					+ "/outlet/system/queryUnreadCount.do");
			LogUtils.logResult(request, unreadResp);
			Message uiMessage = Message.obtain();
			uiMessage.what = 17;
			uiMessage.obj = unreadResp;
			fragment.uiHandler.sendMessage(uiMessage);
		} catch (Exception e) {
			// On failure it sends message 5, the same bad-network toast that PendingCountTask
			// uses, so the displayed count is left unchanged.
			fragment.uiHandler.sendEmptyMessage(5);
			LogUtils.logError(request, e);
			ErrorReporter.report(e);
		}
	}
}
