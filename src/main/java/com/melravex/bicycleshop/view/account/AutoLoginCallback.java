/*
 * Runs one login attempt against the server for LoginManager and then schedules the next one.
 * Given tag 4, it marks the manager as logging in and builds the login body from the session user
 * if none is set. It posts the body, and on success saves the session id and the attempt time and
 * hands the reply to handleLoginResponse. Afterwards it clears the in-progress flag and queues
 * handler message 4 for 25 minutes later, unless one is already pending.
 */
package com.melravex.bicycleshop.view.account;

import com.taltatia.lib.http.HttpHelper;
import com.taltatia.lib.http.HttpRequest;
import com.melravex.bicycleshop.entity.ResultUtil;
import com.melravex.bicycleshop.model.BackgroundTask;
import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.util.CommonUtils;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.util.LogUtils;
import com.melravex.bicycleshop.util.PrefsUtils;

class AutoLoginCallback extends BackgroundTask {

	final LoginManager owner;

	AutoLoginCallback(LoginManager manager){
		this.owner = manager;
	}

	@Override
	public void process(Object data) {
		try {
			Integer tag = (Integer) data;
			switch(tag){
				case 4:

					// Holding isLogin true while the post runs makes LoginManager.autoLogin skip
					// submitting a second attempt.
					owner.isLogin = true;

					try{
                        if(CommonUtils.isBlank(owner.loginParams)){
                            owner.loginParams = owner.buildLoginParams();
                        }

						String url = AppConfig.SERVER_URL + "/outlet/user/login.do";
						String result = HttpHelper.post(new HttpRequest(), url, owner.loginParams);
                        LogUtils.log(LoginManager.TAG, "自动登录结果  "+result);

						// Failures, and exceptions from any step, still fall through to the
						// rescheduling below, so attempts keep recurring.
						if(ResultUtil.isSuccess(owner.activity, result, null)){
                            PrefsUtils.putString(owner.activity.getApplicationContext(), "JSessionId", HttpHelper.sessionId);
							PrefsUtils.putLong(owner.activity.getApplicationContext(), "autoLoginTime", System.currentTimeMillis());
							owner.handleLoginResponse(result);
						}
					}catch(Exception e){
						ErrorReporter.report(e);
					}

					owner.isLogin = false;

					//重新提交任务
					if(!owner.handler.hasMessages(4)){
						owner.handler.sendEmptyMessageDelayed(4, 25 * 60000);
					}
					break;
			}
		} catch (Exception e) {
			ErrorReporter.report(e);
		}
	}
}
