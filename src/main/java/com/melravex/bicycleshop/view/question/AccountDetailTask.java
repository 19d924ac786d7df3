/*
 * Runs the account detail request as a GET to the findConsumes path under AppConfig.SERVER_URL.
 * The body is forwarded to the fragment's handler as code 1, or code 2 is sent if anything throws.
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
 * 加载账户信息
 */
class AccountDetailTask implements RequestCallback {
	final AccountDetailFragment fragment;
	
	AccountDetailTask(AccountDetailFragment accountDetailFragment){
		this.fragment = accountDetailFragment;
	}
	
	public void execute(HttpRequest request) {
		try {
			String result = HttpHelper.get(fragment.detailRequest, AppConfig.SERVER_URL + "/outlet/user/findConsumes.do");
			LogUtils.logResult(request, result);
			
			// Message.obtain takes a message from Android's pool, and the body travels in obj for
			// AccountDetailHandler to cast back to a String.
			Message message = Message.obtain();
			message.what = 1;
			message.obj = result;
			fragment.handler.sendMessage(message);
		} catch (Exception e) {
			fragment.handler.sendEmptyMessage(2);
			LogUtils.logError(request, e);
			
			ErrorReporter.report(e);
		}
	}
}
