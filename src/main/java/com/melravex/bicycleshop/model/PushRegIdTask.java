package com.melravex.bicycleshop.model;

import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.melravex.bicycleshop.entity.ResultUtil;
import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.util.JsonUtils;
import com.melravex.bicycleshop.util.LogUtils;

/**
 * Uploads the JPush registration id and retries every 10 seconds until the server reports success.
 */
class PushRegIdTask extends BackgroundTask {

    final TaskController owner;

    PushRegIdTask(TaskController controller) {
        super();
        owner = controller;
    }

    @Override
    public void process(Object data) {
        boolean reported = false;
        try {
            LogUtils.log("PushRegIdTask", "PushRegIdTask");
            // An empty id logs and leaves reported false, so the retry below runs.
            String rid = JPushInterface.getRegistrationID(MyApplication.getAppContext());
            if (!TextUtils.isEmpty(rid)) {
                // rid is placed in the URL path as is.
                String url = AppConfig.SERVER_URL + "/outlet/user/updatePushKey/" + rid + ".do";
                String result = com.taltatia.lib.http.HttpHelper.get(new com.taltatia.lib.http.HttpRequest(), url);
                if (!TextUtils.isEmpty(result)) {
                    ResultUtil.Result objectResult = JsonUtils.fromJson2(result, ResultUtil.Result.class);
                    // Only a success response ends the retries. A failure, an empty result or an
                    // exception leaves reported false for a retry.
                    if (objectResult.success) {
                        LogUtils.log("PushRegIdTask", rid + "");
                        LogUtils.log("PushRegIdTask", objectResult.success);
                        reported = true;
                    } else {
                        LogUtils.log("PushRegIdTask", "RID================FAIL");
                    }
                }
            } else {
                LogUtils.log("PushRegIdTask", "RID================IsEmpty");
            }

        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        // 仍未上报成功时，10秒后重试
        if (!reported) {
            try {
                Thread.sleep(10000L);
            } catch (Exception exception) {
            }
            // Set again rather than calling process, so the worker's loop runs the retry as its
            // next pass and the stack does not grow with each one.
            owner.task.pending = true;
        }
    }


}
