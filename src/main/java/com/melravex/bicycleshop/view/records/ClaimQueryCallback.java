/*
 * Queries the claim payment status for one scanned code and reports back to HomeFragment's
 * uiHandler. The raw response is the obj of message 6, and any exception sends empty message 7
 * instead. The fragment's claimRequest serves as the HTTP request.
 */
package com.melravex.bicycleshop.view.records;

import android.os.Message;

import com.taltatia.lib.http.HttpHelper;
import com.taltatia.lib.http.HttpRequest;
import com.taltatia.lib.http.RequestCallback;
import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.util.LogUtils;

class ClaimQueryCallback implements RequestCallback {

    final HomeFragment fragment;
    final String code;

    ClaimQueryCallback(final HomeFragment fragment, final String code) {
        this.fragment = fragment;
        this.code = code;
    }

    @Override
    public void execute(HttpRequest request) {
        try {
            // The code is put into the path as is; for example, code "A1" gives SERVER_URL +
            // "/outlet/claim/o/pay/query/A1.do".
            String result = HttpHelper.get(fragment.claimRequest, AppConfig.SERVER_URL + "/outlet/claim/o/pay/query/" + code + ".do");
            LogUtils.logResult(request, result);
            Message message = Message.obtain();
            message.what = 6;
            message.obj = result;
            fragment.uiHandler.sendMessage(message);
        } catch (Exception e) {
            fragment.uiHandler.sendEmptyMessage(7);
            LogUtils.logError(request, e);
            ErrorReporter.report(e);
        }
    }
}
