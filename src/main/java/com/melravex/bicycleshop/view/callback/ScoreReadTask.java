/*
 * Background request that marks one exam result as read on the server. It sends a GET built from
 * the result's account id and hands the raw response to the fragment's handler as a SCORE_READ
 * message; a failed request is logged, reported and posted as the handler's failure code 3. Unlike
 * the page query, it leaves the page number untouched.
 */
package com.melravex.bicycleshop.view.callback;

import android.os.Message;

import com.taltatia.lib.http.HttpRequest;
import com.taltatia.lib.http.RequestCallback;
import com.taltatia.lib.http.HttpHelper;
import com.melravex.bicycleshop.entity.shop_exam.ShopExamResult;
import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.util.LogUtils;

/**
 * 评分结果设为已读
 */
class ScoreReadTask implements RequestCallback {
    final ShopExamFragment fragment;
    final ShopExamResult result;

    ScoreReadTask(ShopExamFragment fragment, ShopExamResult result) {
        this.fragment = fragment;
        this.result = result;
    }

    @Override
    public void execute(HttpRequest self) {
        try {
            // The local result shadows the field, hence this.result for the account id.
            String result = HttpHelper.get(
                    fragment.requestTask,
                    AppConfig.SERVER_URL + "/outlet/question/updateSocreReadStatus/"
                            + this.result.getAccId() + ".do");
            LogUtils.logResult(self, result);
            Message msg = Message.obtain();
            msg.obj = result;
            msg.what = ShopExamFragment.SCORE_READ;
            fragment.handler.sendMessage(msg);
        } catch (Exception ex) {
            LogUtils.logError(self, ex);
            fragment.handler.sendEmptyMessage(3);
            ErrorReporter.report(ex);
        }
    }
}
