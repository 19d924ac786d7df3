/*
 * Performs the reject submission for RejectClickListener. It posts the policy id and the typed
 * reason as JSON to the server and reports the outcome to the fragment's handler. Exactly one
 * message is sent per call: what 1 on success, or what 2 with an error text in obj.
 */
package com.melravex.bicycleshop.claim;

import android.os.Message;
import android.text.TextUtils;

import com.taltatia.lib.http.HttpRequest;
import com.taltatia.lib.http.RequestCallback;
import com.taltatia.lib.http.HttpHelper;
import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.util.JsonUtils;
import com.melravex.bicycleshop.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

class RejectRequestTask implements RequestCallback {
    final RejectClickListener owner;

    RejectRequestTask(RejectClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void execute(HttpRequest httpRequest) {
        Map hashMap = new HashMap();
        hashMap.put("policyId", owner.owner.policyId);
        // The reason is read when execute runs, not at the moment the button was tapped.
        hashMap.put("rejectMsg", owner.owner.reasonInput.getText().toString());
        Message message = Message.obtain();
        try {
            // Uses the fragment's current rejectTask, which RejectClickListener sets before
            // submitting.
            String response = HttpHelper.post(owner.owner.rejectTask, AppConfig.SERVER_URL + "/outlet/policy/rejectHolderInfo.do", JsonUtils.toJson2(hashMap));
            LogUtils.logResult(httpRequest, response);
            String errorMessage = "网络异常，操作失败！";
            if (!TextUtils.isEmpty(response)) {
                Boolean success = JsonUtils.getBoolean(response, "success");
                // Once a non-empty reply arrives, the server's message field replaces the default
                // error text, and that text becomes obj when success is false.
                errorMessage = JsonUtils.getString(response, "message");
                if (success) {
                    message.what = 1;
                    owner.owner.handler.sendMessage(message);
                    return;
                }
            }
            message.what = 2;
            message.obj = errorMessage;
            owner.owner.handler.sendMessage(message);
        } catch (Exception e) {
            LogUtils.logError(httpRequest, e);
            ErrorReporter.report(e);
            message.what = 2;
            message.obj = "网络异常，操作失败！";
            owner.owner.handler.sendMessage(message);
        }
    }
}
