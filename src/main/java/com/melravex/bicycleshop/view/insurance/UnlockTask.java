/*
 * Sends the unlock request for the fragment's policy through unlockRequest and posts the reply to
 * reviewHandler as message 3, where a success pops the screen. On an exception it only reports the
 * error, so no message is sent.
 */
package com.melravex.bicycleshop.view.insurance;

import android.os.Message;

import com.taltatia.lib.http.RequestCallback;
import com.taltatia.lib.http.HttpRequest;
import com.taltatia.lib.http.HttpHelper;
import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.util.ErrorReporter;

class UnlockTask implements RequestCallback {

    final PolicyReviewFragment fragment;

    UnlockTask(PolicyReviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void execute(HttpRequest request) {
        try {
            String result = HttpHelper.get(fragment.unlockRequest, AppConfig.SERVER_URL +
                    "/outlet/policy/unlock/" + fragment.policyId + ".do");
            Message msg = Message.obtain();
            msg.what = 3;
            msg.obj = result;
            fragment.reviewHandler.sendMessage(msg);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }
}
