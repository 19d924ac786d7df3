/*
 * Uploads the exam score as JSON with userQuestionId and totalScore to the saveUserScore endpoint.
 * It reads the boolean success field of the reply and sends message code 1 or 2 to the fragment's
 * handler. The message always carries the waitDialog flag in its obj.
 */
package com.melravex.bicycleshop.view.question;

import android.os.Message;

import com.taltatia.lib.http.RequestCallback;
import com.taltatia.lib.http.HttpRequest;
import com.taltatia.lib.http.HttpHelper;
import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 成绩提交
 *
 */
class ScoreSubmitCallback implements RequestCallback {

    final ExamResultFragment fragment;
    final boolean waitDialog;

    ScoreSubmitCallback(ExamResultFragment fragment, boolean waitDialog) {
        this.fragment = fragment;
        this.waitDialog = waitDialog;
    }

    @Override
    public void execute(HttpRequest request) {
        // Obtained before the try so that the catch can send the same message, already carrying
        // the flag.
        Message msg = this.fragment.handler.obtainMessage();
        try {
            msg.obj = this.waitDialog;

            Map<String, Object> map = new HashMap<>();
            map.put("userQuestionId", this.fragment.questionId);
            // The uploaded score is 100 minus 5 per wrong answer, independent of the per-question
            // scores summed on screen: 3 wrong answers give 100 - 15 = 85.
            map.put("totalScore", 100 - this.fragment.wrongCount * 5);

            //上传数据
            String result = HttpHelper.post(this.fragment.request,
                    AppConfig.SERVER_URL + "/outlet/question/saveUserScore.do", JsonUtils.toJson2(map));

            //是否提交成功
            boolean success = JsonUtils.getBoolean(result, "success");
            if (success) {
                msg.what = 1;
                this.fragment.handler.sendMessage(msg);
            } else {
                msg.what = 2;
                this.fragment.handler.sendMessage(msg);
            }
        } catch (Exception e) {
            // Any exception, whether from the network or from reading the reply, is reported as
            // failure code 2.
            msg.what = 2;
            this.fragment.handler.sendMessage(msg);
            ErrorReporter.report(e);
        }
    }

}
