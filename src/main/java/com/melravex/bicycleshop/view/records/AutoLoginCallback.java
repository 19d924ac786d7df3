/*
 * Posts the auto-login request for HomeFragment, using the fragment's autoLoginRequest and
 * loginBody, so both must be set before execute runs. A "404" body or any thrown exception sends
 * empty message 10 to the activity's handler. Any other response is logged and sent as the obj of
 * message 12 to the fragment's uiHandler.
 */
package com.melravex.bicycleshop.view.records;

import android.os.Message;

import com.taltatia.lib.http.HttpHelper;
import com.taltatia.lib.http.HttpRequest;
import com.taltatia.lib.http.RequestCallback;
import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.util.LogUtils;

class AutoLoginCallback implements RequestCallback {

    final HomeFragment fragment;

    AutoLoginCallback(final HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void execute(HttpRequest request) {
        try {
            String result = HttpHelper.post(fragment.autoLoginRequest, AppConfig.SERVER_URL + "/outlet/user/login.do",
                    fragment.loginBody);
            // equals is called on the returned string, so a null result throws and goes to the
            // catch path, the same as a "404" body.
            if (result.equals("404")) {
                fragment.mainActivity.uiHandler.sendEmptyMessage(10);
            } else {
                LogUtils.log(fragment.getRequestTag(), "自动登录结果  " + result);
                Message message = Message.obtain();
                message.what = 12;
                message.obj = result;
                fragment.uiHandler.sendMessage(message);
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
            fragment.mainActivity.uiHandler.sendEmptyMessage(10);
        }
    }
}
