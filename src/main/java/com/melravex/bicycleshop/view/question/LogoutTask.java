package com.melravex.bicycleshop.view.question;

import com.taltatia.http.HttpClient;
import com.taltatia.request.HttpCallback;
import com.taltatia.request.HttpRequest;
import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.util.ErrorReporter;

/**
 * 退出登录
 */
class LogoutTask implements HttpCallback {
	final MineFragment fragment;
	
	LogoutTask(MineFragment mineFragment){
		this.fragment = mineFragment;
	}
	
	/**
	 * The response is ignored. A failure is only reported, and the local logout still goes ahead.
	 */
	public void onRequest(HttpRequest request) {
		try {
			HttpClient.execute(fragment.logoutRequest, AppConfig.SERVER_URL + "/outlet/user/logout.do");
		} catch (Exception e) {
			ErrorReporter.report(e);
		}
	}
}
