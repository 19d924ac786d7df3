/*
 * Handles the score-submit outcome posted by ScoreSubmitCallback: code 1 means success and code 2
 * means failure. msg.obj carries the waitDialog flag chosen in commitScore, which decides whether
 * the user sees a toast. A successful submit of a passed exam records the pass in preferences.
 */
package com.melravex.bicycleshop.view.question;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.util.PrefsUtils;

class ScoreResultHandler extends Handler {

    final ExamResultFragment fragment;

    ScoreResultHandler(ExamResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Closes the waiting dialog shown by commitScore for every reply.
        this.fragment.activity.dismissLoadingDialog();
        // Defaults to the quiet mode when obj is missing or not a Boolean.
        boolean isWaitDialog = true;
        if (msg.obj != null && msg.obj instanceof Boolean) {
            isWaitDialog = Boolean.parseBoolean(msg.obj.toString());
        }
        switch (msg.what) {
            case 1:
                // Only a passed exam stores 1 under SP_KEY_EXAM_RESULT; a failed one leaves any
                // stored value untouched.
                if (this.fragment.passed) {
                    PrefsUtils.putInt(this.fragment.activity.getApplicationContext(),
                        "SP_KEY_EXAM_RESULT", 1);
                }
                // Only a non-waiting submit shows feedback and closes the result screen after
                // success.
                if (!isWaitDialog) {
                    Toast.makeText(this.fragment.getActivity(), "提交结果成功!", Toast.LENGTH_SHORT).show();
                    this.fragment.activity.popFragment(this.fragment, null, R.anim.out_to_right);
                }
                break;
            case 2:
                // A failure in waiting mode is silent, and the screen stays open.
                if (!isWaitDialog) {
                    Toast.makeText(this.fragment.getActivity(), "提交结果失败,请重新提交成绩!", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
