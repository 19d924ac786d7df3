/*
 * Fetches the image list for the current policy and hands the raw response to the fragment's
 * reviewHandler as message 1. The URL is chosen from userRole and, for role 3, from ftType. Role 4
 * also fetches step statuses and posts them as message 4 before the image message is sent. Any
 * exception posts message 5 and is logged and reported.
 */
package com.melravex.bicycleshop.view.insurance;

import android.os.Message;

import com.taltatia.lib.http.RequestCallback;
import com.taltatia.lib.http.HttpRequest;
import com.taltatia.lib.http.HttpHelper;
import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.util.LogUtils;

class LoadImagesTask implements RequestCallback {

    final PolicyReviewFragment fragment;

    LoadImagesTask(PolicyReviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void execute(HttpRequest request) {
        try {
            String result = "";
            // A role other than 2, 3 or 4 makes no call, so result stays empty and message 1 still
            // carries the empty string.
            if (fragment.userRole == 2) {
                result = HttpHelper.get(fragment.imgRequest, AppConfig.SERVER_URL +
                        "/outlet/policy/findPolicyImgsV1/" + fragment.policyId + ".do");
            } else if (fragment.userRole == 3) {
                // For role 3, ftType 1 or 2 uses the same image endpoint as role 2, while any
                // other ftType, including the default 0, uses the evaluate endpoint.
                if (fragment.ftType == 1 || fragment.ftType == 2) {
                    result = HttpHelper.get(fragment.imgRequest, AppConfig.SERVER_URL +
                            "/outlet/policy/findPolicyImgsV1/" + fragment.policyId + ".do");
                } else {
                    result = HttpHelper.get(fragment.imgRequest, AppConfig.SERVER_URL +
                            "/outlet/policy/e/evaluateV1/" + fragment.policyId + ".do");
                }
            } else if (fragment.userRole == 4) {
                result = HttpHelper.get(fragment.imgRequest, AppConfig.SERVER_URL +
                        "/outlet/policy/findPolicyImgsByQDV1/" + fragment.policyId + ".do");
                // Both role 4 calls pass imgRequest, so cancelling that request in loadImages
                // covers them as well.
                String stepResult = HttpHelper.get(fragment.imgRequest, AppConfig.SERVER_URL +
                        "/outlet/policy/findStatusesByQD/" + fragment.policyId + ".do");
                LogUtils.logResult(request, stepResult);
                {
                    Message msg = Message.obtain();
                    msg.obj = stepResult;
                    msg.what = 4;
                    fragment.reviewHandler.sendMessage(msg);
                }
            }

            LogUtils.logResult(request, result);
            Message msg = Message.obtain();
            msg.obj = result;
            msg.what = 1;
            fragment.reviewHandler.sendMessage(msg);
        } catch (Exception e) {
            fragment.reviewHandler.sendEmptyMessage(5);
            LogUtils.logError(request, e);
            ErrorReporter.report(e);
        }
    }
}
