/*
 * Click handler that passes every click on its view straight to the owning result fragment's
 * commitScore, always with false.
 */
package com.melravex.bicycleshop.view.question;

import android.view.View;

/**
 * Submits with false, so the handler shows a toast and closes on success.
 */
class ScoreSubmitClickListener implements View.OnClickListener {

    final ExamResultFragment fragment;

    ScoreSubmitClickListener(ExamResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        //直接提交成绩
        this.fragment.commitScore(false);
    }
}
