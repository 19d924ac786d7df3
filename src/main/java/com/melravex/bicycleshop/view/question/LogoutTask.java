package com.melravex.bicycleshop.view.question;

import com.taltatia.lib.http.HttpHelper;
import com.taltatia.lib.http.RequestCallback;
import com.taltatia.lib.http.HttpRequest;
import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.util.ErrorReporter;

/**
 * 退出登录
 */
class LogoutTask implements RequestCallback {
	final MineFragment fragment;
	
	LogoutTask(MineFragment mineFragment){
		this.fragment = mineFragment;
	}
	
	/**
	 * The response is ignored. A failure is only reported, and the local logout still goes ahead.
	 */
	public void execute(HttpRequest request) {
		try {
			HttpHelper.get(fragment.logoutRequest, AppConfig.SERVER_URL + "/outlet/user/logout.do");
		} catch (Exception e) {
			ErrorReporter.report(e);
		}
	}
}
