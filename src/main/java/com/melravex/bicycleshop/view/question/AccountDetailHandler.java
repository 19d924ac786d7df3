/*
 * Turns AccountDetailTask replies into screen updates. Code 1 carries the raw response body and
 * code 2 means the call threw, and both close the loading dialog first.
 */
package com.melravex.bicycleshop.view.question;

import android.os.Handler;
import android.os.Message;

import com.melravex.bicycleshop.entity.ResultUtil;
import com.melravex.bicycleshop.entity.person.AccountDetailEntity;
import com.melravex.bicycleshop.util.CommonUtils;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.util.JsonUtils;

/**
 * UI事件处理
 */
class AccountDetailHandler extends Handler {
	final AccountDetailFragment fragment;
	
	AccountDetailHandler(AccountDetailFragment accountDetailFragment){
		this.fragment = accountDetailFragment;
	}
	
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			fragment.activity.dismissLoading();
			if(ResultUtil.isSuccess(fragment.activity, (String)msg.obj, "获取信息失败!")){
				try {
					// Only the result member is parsed. If parsing throws, fragment.detail keeps
					// its previous value, the screen is not updated and the error goes to
					// ErrorReporter.
					String result = JsonUtils.getString((String)msg.obj, "result");
					fragment.detail = JsonUtils.fromJson2(result, AccountDetailEntity.class);
					fragment.showDetail(fragment.detail);
				} catch (Exception e) {
					ErrorReporter.report(e);
				}
			}
			break;
		case 2:
			fragment.activity.dismissLoading();
			CommonUtils.showLongToast(fragment.activity, "加载失败!");
			break;
		}
	}
}
