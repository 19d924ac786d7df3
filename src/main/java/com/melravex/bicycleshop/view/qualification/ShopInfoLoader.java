/*
 * Runs the shop-detail GET using the fragment's current loadTask and posts the raw JSON to the
 * fragment's handler as message 1. Any failure is logged and reported, and the handler is then
 * sent -1 so the loading dialog still closes.
 */
package com.melravex.bicycleshop.view.qualification;

import android.os.Message;

import com.taltatia.lib.http.HttpHelper;
import com.taltatia.lib.http.HttpRequest;
import com.taltatia.lib.http.RequestCallback;
import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.util.LogUtils;

class ShopInfoLoader implements RequestCallback {
    final int mode;
    final ShopInfoFragment fragment;

    ShopInfoLoader(ShopInfoFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void execute(HttpRequest httprequest) {
        try {
            // Mode 2 blocks the calling thread for 2000 ms before the request, while mode 1, which
            // ShopInfoFragment uses, starts at once.
            if (this.mode == 2) {
                Thread.sleep(2000L);
            }
            String json = HttpHelper.get(this.fragment.loadTask, AppConfig.SERVER_URL + "/outlet/store/queryDetail.do");
            LogUtils.logResult(httprequest, json);
            Message message = Message.obtain();
            message.obj = json;
            message.what = 1;
            this.fragment.handler.sendMessage(message);
        } catch (Exception ex) {
            LogUtils.logError(httprequest, ex);
            ErrorReporter.report(ex);
            this.fragment.handler.sendEmptyMessage(-1);
        }
    }
}
