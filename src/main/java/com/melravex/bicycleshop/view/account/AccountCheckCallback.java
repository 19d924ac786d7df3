/*
 * Fetches the account-exists URL given at construction and hands the raw response body to the
 * register fragment's handler as message 3. On any exception it dismisses the loading dialog, logs
 * and reports the error, and sends message 7 instead. All state it touches is reached through the
 * owning RegisterClickListener's fragment.
 */
package com.melravex.bicycleshop.view.account;

import android.os.Message;

import com.taltatia.lib.http.HttpHelper;
import com.taltatia.lib.http.HttpRequest;
import com.taltatia.lib.http.RequestCallback;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.util.LogUtils;

/**
 * 查询帐号是否已存在
 */
class AccountCheckCallback implements RequestCallback {
    final RegisterClickListener owner;
    final String url;

    AccountCheckCallback(RegisterClickListener owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void execute(HttpRequest request) {
        try {
            String responseBody = HttpHelper.get(owner.owner.request, url);
            LogUtils.logResult(request, responseBody);
            Message message = Message.obtain();
            message.obj = responseBody;
            message.what = 3;
            owner.owner.uiHandler.sendMessage(message);
        } catch (Exception e) {
            // The loading dialog is dismissed only on this failure path; on success it is left for
            // whatever handles message 3.
            owner.owner.activity.dismissLoading();
            LogUtils.logError(request, e);
            ErrorReporter.report(e);
            owner.owner.uiHandler.sendEmptyMessage(7);
        }
    }
}
