/*
 * Network callback that fetches one page of insurance history, ten records per page, for
 * InsuranceHistoryFragment. It hands the response text to the fragment's refreshHandler. listType
 * picks the endpoint path: 1 uses e, 2 uses o and 3 uses re, with pageIndex placed in the URL.
 * Success posts what 2 with the response text, and any exception posts what 3.
 */
package com.melravex.bicycleshop.view.insurance;

import android.os.Message;

import com.taltatia.lib.http.HttpHelper;
import com.taltatia.lib.http.HttpRequest;
import com.taltatia.lib.http.RequestCallback;
import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.util.LogUtils;

class HistoryTask implements RequestCallback {
    final int pageIndex;
    final InsuranceHistoryFragment fragment;

    HistoryTask(InsuranceHistoryFragment fragment, int pageIndex) {
        this.fragment = fragment;
        this.pageIndex = pageIndex;
    }

    @Override
    public void execute(HttpRequest request) {
        try {
            // If listType is not 1, 2 or 3, no request is sent and this empty string is still
            // posted as a what 2 result.
            String result = "";
            if (fragment.listType == 1) {
                result = HttpHelper.post(fragment.historyRequest,
                        AppConfig.SERVER_URL + "/outlet/policy/e/history/"
                                + pageIndex + "/10.do");
            }
            else if (fragment.listType == 2) {
                result = HttpHelper.post(fragment.historyRequest,
                        AppConfig.SERVER_URL + "/outlet/policy/o/history/"
                                + pageIndex + "/10.do");
            }
            else if (fragment.listType == 3) {
                result = HttpHelper.post(fragment.historyRequest,
                        AppConfig.SERVER_URL + "/outlet/policy/re/history/"
                                + pageIndex + "/10.do");
            }
            LogUtils.logResult(request, result);

            // Message.obtain takes a message from the shared pool instead of allocating a new one
            // each time.
            Message msg = Message.obtain();
            msg.obj = result;
            msg.what = 2;
            fragment.refreshHandler.sendMessage(msg);
        } catch (Exception e) {
            // On failure the fragment's own page counter goes back one step, so the footer's retry
            // asks for the failed page again. Pages start at 0, and it never drops below 0 here.
            if (fragment.pageIndex > 0) {
                fragment.pageIndex--;
            }
            LogUtils.logError(request, e);
            // 发送空消息通知页面
            fragment.refreshHandler.sendEmptyMessage(3);
            ErrorReporter.report(e);
        }
    }
}
