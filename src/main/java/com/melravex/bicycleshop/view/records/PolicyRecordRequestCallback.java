/*
 * Fetches one page of ten policy records for the page number in the fragment's pageIndex and posts
 * the raw body to the fragment's handler. pageIndex advances only after the GET returns without
 * throwing, so a failed request leaves it unchanged for a retry. On failure a bodiless -1 message
 * is sent.
 */
package com.melravex.bicycleshop.view.records;

import android.os.Message;

import com.taltatia.lib.http.HttpHelper;
import com.taltatia.lib.http.HttpRequest;
import com.taltatia.lib.http.RequestCallback;
import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.util.LogUtils;

/**
 * 查询保单记录
 */
class PolicyRecordRequestCallback implements RequestCallback {

    final PolicyRecordFragment owner;

    PolicyRecordRequestCallback(PolicyRecordFragment owner) {
        this.owner = owner;
    }

    @Override
    public void execute(HttpRequest request) {
        try {
            int currentPage = owner.pageIndex;
            // Example: pageIndex 0 requests ".../queryPolicyRecord/0/10.do", and after the fetch
            // returns pageIndex becomes 1.
            String url = AppConfig.SERVER_URL + "/outlet/user/queryPolicyRecord/" + currentPage + "/10.do";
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
