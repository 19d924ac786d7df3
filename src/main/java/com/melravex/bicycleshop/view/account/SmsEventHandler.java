/*
 * Reports SMSSDK failures back to RegisterFragment through its uiHandler; completed events are
 * ignored.
 */
package com.melravex.bicycleshop.view.account;

import android.os.Message;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.util.JsonUtils;

class SmsEventHandler extends EventHandler {

	final RegisterFragment owner;

	SmsEventHandler(RegisterFragment owner) {
		this.owner = owner;
	}

	@Override
	public void afterEvent(int event, int result, Object data) {
		if (result != SMSSDK.RESULT_COMPLETE) {
			try {
				owner.countdown = 0;
				// A zeroed countdown plus message 1 a second later restores the get-code button.
				owner.uiHandler.sendEmptyMessageDelayed(1, 1000);

				Throwable throwable = (Throwable) data;
				Message msg = Message.obtain();
				msg.what = 2;
				msg.obj = owner.submitting ? "手机号码验证失败" : "验证码获取失败，请重新获取";

				String message = throwable.getMessage();
				// A status of 477 in the error's JSON message replaces the default text, which
				// itself depends on whether a submit was under way.
				if(JsonUtils.getInt(message, "status") == 477){
					msg.obj = "当前手机号发送短信的数量超过限额";
				}
				owner.submitting = false;
				owner.uiHandler.sendMessage(msg);
				throwable.printStackTrace();
			} catch (Exception e) {
				ErrorReporter.report(e);
			}
		}
	}
}
