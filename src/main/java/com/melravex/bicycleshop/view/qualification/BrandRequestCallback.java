/*
 * Runs the brand fetch as a GET to the server's brand endpoint. The outcome is posted to the
 * fragment's resultHandler, and BrandHandler applies it on the main looper.
 */
package com.melravex.bicycleshop.view.qualification;

import android.os.Message;

import com.taltatia.lib.http.HttpHelper;
import com.taltatia.lib.http.HttpRequest;
import com.taltatia.lib.http.RequestCallback;
import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.util.ErrorReporter;

/**
 * Sends the response body to resultHandler as what = 1, or what = 2 on an exception.
 */
class BrandRequestCallback implements RequestCallback {

    final BrandFragment fragment;
    BrandRequestCallback(BrandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void execute(HttpRequest requestTask){
        String url = AppConfig.SERVER_URL + "/outlet/system/findBrands.do";
        try {
            String content = HttpHelper.get(fragment.requestTask, url);
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = content;
            fragment.resultHandler.sendMessage(msg);
        } catch (Exception e) {
            // Any failure, in the request or in building the message, is reported and sent as what
            // 2, so BrandHandler still hides the loading dialog.
            ErrorReporter.report(e);
            fragment.resultHandler.sendEmptyMessage(2);
        }
    }
}
