/*
 * Handles the messages that LoginCallback and CryptKeyCallback post, on the thread whose Looper it
 * was created with, so that view work happens there instead of in the request callbacks. Message 1
 * carries the raw login response. An empty body or "404" means the server could not be reached,
 * success=false shows the server's error, and success copies the user data into LoginFragment,
 * saves it through saveUserInfo and opens either ShopRegisterFragment or HomeFragment. Message 2
 * is the generic failure path, and every failure branch clears loggingIn so the user can try
 * again.
 */
package com.melravex.bicycleshop.view.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.taltatia.lib.http.HttpHelper;
import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.entity.ResultUtil;
import com.melravex.bicycleshop.entity.person.UserInfo;
import com.melravex.bicycleshop.util.CommonUtils;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.util.JsonUtils;
import com.melravex.bicycleshop.util.PrefsUtils;
import com.melravex.bicycleshop.view.qualification.ShopRegisterFragment;
import com.melravex.bicycleshop.view.records.HomeFragment;

class LoginHandler extends Handler {

    final LoginFragment loginFragment;

    LoginHandler(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {

                case 1:

                    loginFragment.activity.hideLoading();

                    // An empty body counts as a connection failure, and so does the literal
                    // response "404".
                    if (TextUtils.isEmpty((String) msg.obj)) {
                        loginFragment.loggingIn = false;
                        CommonUtils.showLongToast(loginFragment.activity,
                                "连接服务器失败!");

                    } else if (msg.obj.equals("404")) {
                        loginFragment.loggingIn = false;
                        CommonUtils.showLongToast(loginFragment.activity,
                                "连接服务器失败!");

                    } else {
                        // result is itself a JSON object; the fields below are read from it, not
                        // from the outer response.
                        String result = JsonUtils.getString((String) msg.obj,
                                "result");
                        if (JsonUtils
                                .getBoolean((String) msg.obj, "success")) {
                            loginFragment.activity.loadSpecialMessage();
                            //保存用户信息
                            loginFragment.userInfo = JsonUtils.fromJson(
                                    result, UserInfo.class);
                            loginFragment.tel = JsonUtils.getString(result,
                                    "telephone");
                            loginFragment.userId = JsonUtils.getInt(result, "userId");
                            loginFragment.nickname = JsonUtils.getString(
                                    result, "nickname");
                            loginFragment.headPhoto = JsonUtils.getString(
                                    result, "headPhoto");
                            loginFragment.storeName = JsonUtils.getString(
                                    result, "storeName");
                            loginFragment.roleIds = loginFragment.userInfo.getRoleIds();
                            loginFragment.score = JsonUtils.getInt(result, "score");
                            // permissions keeps its previous value when the response has none.
                            if (loginFragment.userInfo.getPermissisons() != null) {
                                loginFragment.permissions = loginFragment.userInfo.getPermissisons();
                            }
                            // 保存登录状态
                            PrefsUtils.putBoolean(loginFragment.activity, "autologin", true);
                            PrefsUtils.putString(loginFragment.activity, "JSessionId", HttpHelper.sessionId);
                            // Has to follow the assignments above, since saveUserInfo reads all of
                            // them; it catches its own errors, so the navigation below still
                            // happens.
                            loginFragment.saveUserInfo();
                            // A user whose first role is 0 and who has no store name, whether
                            // empty or the text "null", is sent to ShopRegisterFragment with type
                            // 1; everyone else goes to HomeFragment with type 2.
                            if (loginFragment.roleIds.get(0) == 0
                                    && TextUtils.isEmpty(loginFragment.storeName)) {
                                CommonUtils.showLongToast(loginFragment.activity,
                                        "请完善个人信息!");
                                Bundle bundle = new Bundle();
                                bundle.putInt("type", 1);
                                loginFragment.activity.openFragment(
                                        ShopRegisterFragment.class.getName(), bundle,
                                        false, R.anim.slide_in_right,
                                        R.anim.slide_out_right);
                            } else if (loginFragment.roleIds.get(0) == 0
                                    && "null".equals(loginFragment.storeName)) {
                                CommonUtils.showLongToast(loginFragment.activity,
                                        "请完善个人信息!");
                                Bundle bundle = new Bundle();
                                bundle.putInt("type", 1);
                                loginFragment.activity.openFragment(
                                        ShopRegisterFragment.class.getName(), bundle,
                                        false, R.anim.slide_in_right,
                                        R.anim.slide_out_right);
                            } else {
                                 Bundle bundle = new Bundle();
                                 bundle.putInt("type", 2);
                                 // The score from the response is passed under the key isPassTest.
                                 bundle.putInt("isPassTest", loginFragment.score);
                                 loginFragment.activity.openFragment(HomeFragment.class.getName(), bundle, false,
                                 R.anim.slide_in_right, R.anim.slide_out_right);
                            }
                        } else {
                            // ResultUtil.errorPrompt turns the server's errorCode into the toast
                            // text.
                            loginFragment.loggingIn = false;
                            CommonUtils.showLongToast(loginFragment.activity, ResultUtil
                                    .errorPrompt(JsonUtils.getString(
                                            (String) msg.obj,
                                            "errorCode")));
                        }
                    }
                    break;

                // Sent by CryptKeyCallback and by LoginCallback's exception path.
                case 2:
                    loginFragment.loggingIn = false;
                    CommonUtils.showLongToast(loginFragment.activity, "登陆失败!");
                    break;

            }

        } catch (Exception e) {
            // An exception at any step also clears loggingIn, so the login button works again.
            loginFragment.loggingIn = false;
            ErrorReporter.report(e);
        }
    }
}
