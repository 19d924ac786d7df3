/*
 * Sends one reject request for each entry in rejectedIds, pairing each image position with the
 * reason at the same index, and reports the whole batch to reviewHandler. Role 3 uses the outlet
 * path, and every other role uses the other path. A reply without success true throws, which stops
 * the loop and posts message 0, and rejectProgress stays at the failed index. Message 2 is posted
 * only when every entry from the start index succeeded.
 */
package com.melravex.bicycleshop.view.insurance;

import java.util.HashMap;

import com.taltatia.lib.http.RequestCallback;
import com.taltatia.lib.http.HttpRequest;
import com.taltatia.lib.http.HttpHelper;
import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.util.JsonUtils;
import com.melravex.bicycleshop.util.LogUtils;

class RejectImgsTask implements RequestCallback {

    final ReviewClickListener clickListener;

    RejectImgsTask(ReviewClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void execute(HttpRequest request) {
        try {
            // 从上次中断的位置继续驳回
            for (int i = clickListener.fragment.rejectProgress; i < clickListener.fragment.rejectedIds
                    .size(); i++) {
                // Progress is saved before the request, so a failure at index i restarts at i.
                // Example: with three rejections and a failure at index 1, the next run sends
                // indexes 1 and 2. The stored position is parsed back to an int to pick the image
                // from data.imgs.
                clickListener.fragment.rejectProgress = i;
                HashMap<String, Object> params = new HashMap<String, Object>();

                params.put("policyId", clickListener.fragment.policyId);

                // 图片ID
                params.put("imgId", clickListener.fragment.data.imgs
                        .get(Integer.valueOf(clickListener.fragment.rejectedIds
                                .get(i))).imgId);
                // 拒绝原因
                params.put("rejectMsg",
                        clickListener.fragment.rejectReasons.get(i).toString());
                String result;
                if (clickListener.fragment.userRole == 3) {
                    result = HttpHelper
                            .post(clickListener.fragment.rejectRequest, AppConfig.SERVER_URL +
                                            "/outlet/policy/rejectPolicyImgByOutlet.do",
                                    JsonUtils.toJson2(params));
                } else {
                    result = HttpHelper
                            .post(clickListener.fragment.rejectRequest,
                                    AppConfig.SERVER_URL +
                                            "/outlet/policy/rejectPolicyImgByQD.do",
                                    JsonUtils.toJson2(params));
                }

                LogUtils.logResult(request, result);
                // A false success flag throws, so the catch posts message 0 instead of continuing
                // with the next image.
                boolean success = JsonUtils.getBoolean(result, "success");
                if (!success) {
                    throw new Exception("驳回失败-----false");
                }
            }
            clickListener.fragment.reviewHandler.sendEmptyMessage(2);
        } catch (Exception e) {
            LogUtils.logError(request, e);
            clickListener.fragment.reviewHandler.sendEmptyMessage(0);
            ErrorReporter.report(e);

        }

    }

}
