/*
 * Sends a value update for the policy, choosing the endpoint from the owning fragment's type, and
 * posts the reply to that fragment's handler. Type 2 sends the outlet input text with message code
 * 1. Type 3 sends the final input text and bicycleFlag with code 2. An exception posts code 4 and
 * is logged and reported.
 */
package com.melravex.bicycleshop.view.insurance;

import android.os.Message;

import com.taltatia.lib.http.RequestCallback;
import com.taltatia.lib.http.HttpRequest;
import com.taltatia.lib.http.HttpHelper;
import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.util.LogUtils;

class ValueUpdateTask implements RequestCallback {

    final ButtonClickListener buttonClickListener;

    ValueUpdateTask(ButtonClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }

    @Override
    public void execute(HttpRequest request) {
        try {
            // Any other type makes no request and still posts the empty result, with what left at
            // 0.
            String result = "";
            Message message = Message.obtain();
            if (buttonClickListener.fragment.type == 2) {
                // The typed text goes straight into the URL path, between the policy id and .do.
                result = HttpHelper.get(buttonClickListener.fragment.valueJudgeTask, AppConfig.SERVER_URL + "/outlet/policy/updateValueByOutlet/" +
                        buttonClickListener.fragment.policyId + "/" + buttonClickListener.fragment.outletInput.getText().toString() + ".do");
                message.what = 1;
            } else if (buttonClickListener.fragment.type == 3) {
                result = HttpHelper
                        .get(buttonClickListener.fragment.valueJudgeTask, AppConfig.SERVER_URL + "/outlet/policy/updateValueByQD/" +
                                buttonClickListener.fragment.policyId + "/" + buttonClickListener.fragment.finalInput.getText().toString() + "/"
                                + buttonClickListener.fragment.bicycleFlag + ".do");
                message.what = 2;
            }
            LogUtils.logResult(request, result);
            message.obj = result;
            buttonClickListener.fragment.handler.sendMessage(message);
        } catch (Exception e) {
            buttonClickListener.fragment.handler.sendEmptyMessage(4);
            LogUtils.logError(request, e);
            ErrorReporter.report(e);
        }
    }
}
