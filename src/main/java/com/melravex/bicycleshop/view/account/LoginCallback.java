/*
 * Performs the login request built by LoginFragment.login: it posts the JSON-encoded parameter map
 * to the login endpoint and passes the raw response to LoginFragment's handler as message 1, where
 * LoginHandler parses it. An exception instead hides the loading indicator and sends message 2,
 * which clears loggingIn and shows the failure toast.
 */
package com.melravex.bicycleshop.view.account;

import android.os.Message;

import com.taltatia.lib.http.HttpHelper;
import com.taltatia.lib.http.HttpRequest;
import com.taltatia.lib.http.RequestCallback;
import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.util.JsonUtils;
import com.melravex.bicycleshop.util.LogUtils;

import java.util.HashMap;

class LoginCallback implements RequestCallback {
    final LoginFragment loginFragment;
    final HashMap loginParams;

    LoginCallback(LoginFragment loginFragment, HashMap params) {
        this.loginFragment = loginFragment;
        this.loginParams = params;
    }

    @Override
    public void execute(HttpRequest request) {
        try {
            // URL
            String url = new StringBuilder(AppConfig.SERVER_URL)
                    .append("/outlet/user/login.do").toString();
            LogUtils.log(loginFragment.getFragmentTag(), url);

            // Send request
            String result = HttpHelper.post(loginFragment.loginRequest, url,
                    JsonUtils.toJson(loginParams));
            LogUtils.logResult(request, result);

            // The body is forwarded as-is, including when it is null or empty, because
            // LoginHandler tells connection failure, server error and success apart.
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = result;
            loginFragment.handler.sendMessage(msg);

        } catch (Exception e) {
            loginFragment.activity.hideLoading();
            loginFragment.handler.sendEmptyMessage(2);
            LogUtils.logError(request, e);
            ErrorReporter.report(e);
        }
    }
}
