/*
 * Handles the question-load reply on message code 1. It closes the loading dialog and checks the
 * reply with ResultUtil.isSuccess, passing a failure text. On success it stores the JSON and opens
 * QuestionResultFragment with slide animations. Other codes are ignored.
 */
package com.melravex.bicycleshop.view.question;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.entity.ResultUtil;
import com.melravex.bicycleshop.util.ErrorReporter;

class QuestionLoadHandler extends Handler {

    final QuestionLoadFragment fragment;

    QuestionLoadHandler(QuestionLoadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 1:
                // Runs for every reply and closes the loading dialog shown by RetryClickListener.
                this.fragment.activity.dismissLoadingDialog();
                boolean success = ResultUtil.isSuccess(this.fragment.activity, (String) msg.obj,
                        "获取试题失败!");
                // On failure nothing more happens here, so the load screen with its retry button
                // stays visible.
                if (success) {
                    try {
                        this.fragment.activity.dismissLoadingDialog();
                        this.fragment.questionJson = (String) msg.obj;

                        Bundle bundle = new Bundle();
                        // The question JSON travels to QuestionResultFragment under the key
                        // quesJson.
                        bundle.putString("quesJson", this.fragment.questionJson);
                        this.fragment.activity.openFragment(QuestionResultFragment.class.getName(),
                                bundle, false, R.anim.in_from_right,
                                R.anim.out_to_left);
                    } catch (Exception e) {
                        // Errors while opening the next screen are reported, and the user stays on
                        // the load screen.
                        ErrorReporter.report(e);
                    }
                }

                break;
        }
    }
}
