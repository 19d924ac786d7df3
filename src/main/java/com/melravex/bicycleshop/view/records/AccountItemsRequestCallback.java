/*
 * Fetches one page of ten account items for the page number in the fragment's pageIndex and posts
 * the raw body to the fragment's handler. pageIndex moves forward only after the GET returns
 * without throwing. On failure a bodiless -1 message is sent and the index stays where it was.
 */
package com.melravex.bicycleshop.view.records;

import android.os.Message;

import com.taltatia.lib.http.HttpHelper;
import com.taltatia.lib.http.HttpRequest;
import com.taltatia.lib.http.RequestCallback;
import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.util.LogUtils;

/**
 * 获取收支记录
 */
class AccountItemsRequestCallback implements RequestCallback {

    final AccountItemsFragment owner;

    AccountItemsRequestCallback(AccountItemsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void execute(HttpRequest request) {
        try {
            int currentPage = owner.pageIndex;
            // Example: pageIndex 2 requests ".../queryAccountItems/2/10.do".
            String url = AppConfig.SERVER_URL + "/outlet/user/queryAccountItems/" + currentPage + "/10.do";
            String body = HttpHelper.get(request, url);
            owner.pageIndex++;
            LogUtils.logResult(request, body);
            Message msg = Message.obtain();
            msg.obj = body;
            owner.handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.logError(request, e);
            // This message carries no body; the handler shows the retry footer for it.
            owner.handler.sendEmptyMessage(-1);
        }
    }
}
