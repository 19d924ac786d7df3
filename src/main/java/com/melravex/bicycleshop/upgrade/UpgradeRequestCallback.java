/*
 * Performs the version check: it asks the server for the latest version matching the current
 * version name and posts the response to the manager's handler as message 1, or message 2 on any
 * exception.
 */
package com.melravex.bicycleshop.upgrade;

import android.os.Message;

import com.taltatia.lib.http.HttpHelper;
import com.taltatia.lib.http.HttpRequest;
import com.taltatia.lib.http.RequestCallback;
import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.util.LogUtils;

/**
 * 网络请求监听器
 */
class UpgradeRequestCallback implements RequestCallback {
    final UpgradeManager owner;

    UpgradeRequestCallback(UpgradeManager owner) {
        this.owner = owner;
    }

    @Override
    public void execute(HttpRequest httpRequest) {
        try {
            String url = AppConfig.SERVER_URL + "/outlet/system/findLatestVersion/"
                    + owner.getVersionName() + ".do";
            // Runs owner.httpRequest, the request last created by checkUpdate, while the
            // httpRequest argument is used only for logging.
            String result = HttpHelper.get(owner.httpRequest, url);
            LogUtils.logResult(httpRequest, result);

            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = result;
            owner.handler.sendMessage(msg);
        } catch (Exception e) {
            owner.handler.sendEmptyMessage(2);
            LogUtils.logError(httpRequest, e);
            ErrorReporter.report(e);
        }
    }
}
