/*
 * Fetches the server's key for the login request that LoginFragment.requestCryptKey submits. On
 * success it stores the key in preferences under "CryptKey", hands it to CryptoUtil and sets
 * cryptKeyReady, which LoginClickListener checks before any login. An empty body, success=false or
 * an exception all post message 2 to the fragment's handler, where LoginHandler clears loggingIn
 * and shows the login-failed toast.
 */
package com.melravex.bicycleshop.view.account;

import android.text.TextUtils;

import com.taltatia.lib.http.HttpHelper;
import com.taltatia.lib.http.HttpRequest;
import com.taltatia.lib.http.RequestCallback;
import com.melravex.bicycleshop.model.CryptoUtil;
import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.util.JsonUtils;
import com.melravex.bicycleshop.util.LogUtils;
import com.melravex.bicycleshop.util.PrefsUtils;

class CryptKeyCallback implements RequestCallback {

    final LoginFragment fragment;

    CryptKeyCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void execute(HttpRequest request) {
        try {
            String url = new StringBuilder(AppConfig.SERVER_URL)
                    .append("/outlet/user/queryCryptKey.do").toString();
            String result = HttpHelper.get(fragment.cryptKeyRequest, url);
            LogUtils.logResult(request, result);
            if (!TextUtils.isEmpty(result)
                    && JsonUtils.getBoolean(result, "success")) {
                // The key is the JSON "result" field; caching it lets loadCryptKey reuse it on
                // later launches without a network call.
                PrefsUtils.putString(fragment.getActivity(), "CryptKey",
                        JsonUtils.getString(result, "result"));
                CryptoUtil.setKey(JsonUtils.getString(result, "result"));
                fragment.cryptKeyReady = true;
            } else {
                // An empty or unsuccessful reply leaves cryptKeyReady false, so the next login tap
                // requests the key again.
                fragment.handler.sendEmptyMessage(2);
            }
        } catch (Exception e) {
            fragment.handler.sendEmptyMessage(2);
            LogUtils.logError(request, e);
            ErrorReporter.report(e);
        }

    }
}
