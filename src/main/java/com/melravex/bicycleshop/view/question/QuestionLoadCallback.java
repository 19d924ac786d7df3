/*
 * Fetches the current account's question set with a GET to a URL built from the server address and
 * the account id. It logs the reply and hands it to the fragment's handler as message 1 for
 * QuestionLoadHandler to check.
 */
package com.melravex.bicycleshop.view.question;

import android.os.Message;

import com.taltatia.lib.http.RequestCallback;
import com.taltatia.lib.http.HttpRequest;
import com.taltatia.lib.http.HttpHelper;
import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.util.LogUtils;
import com.melravex.bicycleshop.util.UserSession;

class QuestionLoadCallback implements RequestCallback {

    final QuestionLoadFragment fragment;

    QuestionLoadCallback(QuestionLoadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void execute(HttpRequest request) {
        try {
            String result = HttpHelper.get(request,
                    AppConfig.SERVER_URL + "/outlet/question/getUserQuestion/" +
                            UserSession.getInstance().getAccountId() + ".do");
            LogUtils.logResult(request, result);
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = result;
            // Message 1 carries the raw reply; without one (an exception) it reads as a failure.
            this.fragment.handler.sendMessage(msg);
        } catch (Exception e) {
            // On failure it sends the same code 1 but with no body, so the handler still closes
            // the loading dialog.
            this.fragment.handler.sendEmptyMessage(1);
            ErrorReporter.report(e);
        }
    }
}
