/*
 * Performs the registration or password-reset post for RegisterFragment and forwards the reply to
 * its uiHandler. The request's name picks the message, 4 for register and 5 for modifyPw, and a
 * following message 0 closes the loading dialog; any exception sends 6 instead.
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

class RegisterRequestCallback implements RequestCallback {

    final RegisterFragment owner;
    final String url;
    final HashMap params;

    RegisterRequestCallback(RegisterFragment owner, String url, HashMap params){
        this.owner = owner;
        this.url = url;
        this.params = params;
    }

    @Override
    public void execute(HttpRequest request) {
        try {
            String query = JsonUtils.toJson2(params);
            // Posts through owner.registerRequest, not the request argument, with the params map
            // serialized to JSON.
            String result = HttpHelper.post(owner.registerRequest, AppConfig.SERVER_URL + url, query);
            LogUtils.logResult(request, result);
            Message msg = Message.obtain();
            msg.obj = result;
            // A name other than these two leaves what at 0, so the reply is dropped and only the
            // dialog closes.
            if("register".equals(request.getName())){
                msg.what = 4;
            }else if("modifyPw".equals(request.getName())){
                msg.what = 5;
            }
            owner.uiHandler.sendMessage(msg);

            owner.uiHandler.sendEmptyMessage(0);

        } catch (Exception e) {
            owner.uiHandler.sendEmptyMessage(6);
            LogUtils.logError(request, e);
            ErrorReporter.report(e);
        }
    }
}
