/*
 * Fetches one page of ten stores and the count of unreviewed policies, then posts both to the
 * fragment's main-thread handler. The count is posted as code 7 when it is non-empty, then the
 * list as code 5. Any exception posts code 3 instead of the messages not yet sent. The list fetch
 * uses the fragment's storeListRequest, and the count fetch uses the request passed in.
 */
package com.melravex.bicycleshop.view.insurance;

import android.os.Message;

import com.taltatia.lib.http.HttpHelper;
import com.taltatia.lib.http.HttpRequest;
import com.taltatia.lib.http.RequestCallback;
import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.util.LogUtils;

class StoreCountCallback implements RequestCallback {

    final InsuranceListFragment fragment;
    final int pageIndex;

    StoreCountCallback(InsuranceListFragment fragment, int pageIndex) {
        this.fragment = fragment;
        this.pageIndex = pageIndex;
    }

    @Override
    public void execute(HttpRequest request) {
        try {
            // With pageIndex 2 the path is "/outlet/store/findList/2/10.do", ten stores per page.
            String storeList = HttpHelper.get(fragment.storeListRequest, AppConfig.SERVER_URL + "/outlet/store/findList/" + pageIndex + "/10.do");
            String storeCount = HttpHelper.get(request, AppConfig.SERVER_URL + "/outlet/policy/re/unrev/count.do");
            LogUtils.logResult(request, storeList);
            LogUtils.logResult(request, storeCount);
            // An empty count skips code 7, but the store list is still posted as code 5.
            if (!"".equals(storeCount)) {
                Message msg = Message.obtain();
                msg.obj = storeCount;
                msg.what = 7;
                fragment.handler.sendMessage(msg);
            }
            Message msg = Message.obtain();
            msg.what = 5;
            msg.obj = storeList;
            fragment.handler.sendMessage(msg);
        } catch (Exception e) {
            fragment.handler.sendEmptyMessage(3);
            ErrorReporter.report(e);
            LogUtils.logError(request, e);
        }
    }
}
