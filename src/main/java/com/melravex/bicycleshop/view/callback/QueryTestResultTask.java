package com.melravex.bicycleshop.view.callback;

import android.os.Message;

import com.taltatia.lib.http.HttpRequest;
import com.taltatia.lib.http.RequestCallback;
import com.taltatia.lib.http.HttpHelper;
import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.util.LogUtils;

/**
 * 获取测验评分数据
 */
class QueryTestResultTask implements RequestCallback {
    final ShopExamFragment fragment;
    /**
     * Captured at creation, so the URL keeps the requested index even if fragment.page changes
     * meanwhile.
     */
    final int pageIndex;

    QueryTestResultTask(ShopExamFragment fragment, int index) {
        this.fragment = fragment;
        this.pageIndex = index;
    }

    @Override
    public void execute(HttpRequest self) {
        try {
            String result = HttpHelper.get(
                    fragment.requestTask,
                    AppConfig.SERVER_URL + "/outlet/question/queryTestResult/"
                            + fragment.testId + "/" + pageIndex + "/" + 10 + ".do");
            LogUtils.logResult(self, result);
            Message msg = Message.obtain();
            msg.obj = result;
            // Message 2 is a page response; the raw body is in obj.
            msg.what = 2;
            fragment.handler.sendMessage(msg);
        } catch (Exception ex) {
            // Steps the page back so a retry, which advances it first, asks for the same page; a
            // failed first page (1) goes to 0, so its retry asks for page 1 again.
            if (fragment.page > 0) fragment.page--;
            LogUtils.logError(self, ex);
            fragment.handler.sendEmptyMessage(3);
            ErrorReporter.report(ex);
        }
    }
}
