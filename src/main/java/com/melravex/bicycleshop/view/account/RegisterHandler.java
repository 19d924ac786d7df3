/*
 * Applies numbered messages for RegisterFragment on the handler's thread, driving dialogs, toasts,
 * the countdown and navigation. Message 1 ticks the countdown, 2 shows text, 3 decides from a
 * server reply whether to send an SMS code, and 4 and 5 finish registration or reset. Message 0
 * closes the loading dialog, 6 reports a failed request and 7 a failed SMS.
 */
package com.melravex.bicycleshop.view.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.smssdk.SMSSDK;

import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.entity.ResultUtil;
import com.melravex.bicycleshop.util.CommonUtils;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.util.JsonUtils;
import com.melravex.bicycleshop.util.UserSession;
import com.melravex.bicycleshop.view.qualification.ShopRegisterFragment;

class RegisterHandler extends Handler {

	final RegisterFragment owner;

	RegisterHandler(RegisterFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		try{
			switch(msg.what){
				
				// Any of these three codes sends the user to the login screen.
				case -3:
				case -2:
				case -1:
					owner.activity.dismissLoadingDialog();
					CommonUtils.showLongToast(owner.getActivity(), "自动登录失败");
					owner.activity.openFragment(LoginFragment.class.getName(), null, false, R.anim.slide_up, R.anim.slide_out);
					break;
				case 0:

					owner.activity.dismissLoadingDialog();
					break;
				case 1:
					owner.startCountdown();
					break;
				case 2:
					CommonUtils.showLongToast(owner.getActivity(), msg.obj.toString());
					owner.activity.dismissLoadingDialog();
					break;
				case 3:
					owner.activity.dismissLoadingDialog();

					// Example: in registration mode a result of 0 gives code 1, so a code is sent;
					// a result of 1 gives code 0 and the already-registered toast. Reset mode is
					// the reverse: only a nonzero result sends a code.
					int isRegister = JsonUtils.getInt((String) msg.obj, "result");
					int code = isRegister==0?1:0;

					try{
                        if((!owner.isResetPwd && code != 0) || (owner.isResetPwd && code == 0)){//没注册
                            owner.countdown = 60;
                            owner.startCountdown();
                            SMSSDK.getVerificationCode("+86", owner.phone);//向指定手机号码发送一条短信
                        }else{
                            if(owner.isResetPwd){
                                CommonUtils.showLongToast(owner.getActivity(), "此手机号还未注册，无法重置密码");
                            }else{
                                CommonUtils.showLongToast(owner.getActivity(), "此手机号已注册");
                            }
                        }
					}catch(Exception e){
						// Zeroing countdown makes startCountdown restore the button at once.
						owner.countdown = 0;
						owner.startCountdown();
						CommonUtils.showLongToast(owner.activity, "获取短信失败");
						ErrorReporter.report(e);
					}
					break;
				case 4:
                    String qResult = (String) msg.obj;
                    if (ResultUtil.isSuccess(owner.activity, qResult, "注册失败")) {
                        CommonUtils.showLongToast(owner.getActivity(), "注册成功");
                        // The session user is cleared before login, so handleLoginResponse can
                        // fall back to the phone and password passed here.
                        UserSession.getInstance().clearUserInfo();
                        owner.activity.getLoginManager().login(owner.phone, owner.password);
                        Bundle pb= new Bundle();
                        pb.putInt("type", 1);
                        owner.activity.openFragment(ShopRegisterFragment.class.getName(), pb, false, R.anim.slide_up, R.anim.slide_out);
                    }
                    // submitting is reset whether or not the reply reports success, allowing
                    // another submit.
                    owner.submitting = false;
					break;
				case 5:
                    String sResult = (String) msg.obj;
                    if (ResultUtil.isSuccess(owner.activity, sResult, "密码重置失败")) {
                        CommonUtils.showLongToast(owner.getActivity(), "密码重置成功");
                        owner.activity.openFragment(LoginFragment.class.getName(), null, false, R.anim.slide_up, R.anim.slide_out);
                    }
                    owner.submitting = false;
					break;
				case 6:
					if(owner.activity!=null){
						owner.activity.dismissLoadingDialog();
					}
					CommonUtils.showLongToast(owner.activity, "修改密码失败!");
					break;
				case 7:
					owner.startCountdown();
					CommonUtils.showLongToast(owner.activity, "获取短信失败!");
					break;
			}
		}catch(Exception e){
			// Any failure, including a null msg.obj in message 2, ends in a generic toast and a
			// report.
			CommonUtils.showLongToast(owner.activity, "操作失败!");
			ErrorReporter.report(e);
		}
	}
}
