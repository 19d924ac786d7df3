/*
 * Handles the result screen's retry button: it opens QuestionLoadFragment with no arguments, so a
 * new question set is fetched for another attempt.
 */
package com.melravex.bicycleshop.view.question;

import android.view.View;

import com.melravex.bicycleshop.R;

class RestartClickListener implements View.OnClickListener {

    final ExamResultFragment fragment;

    RestartClickListener(ExamResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.openFragment(QuestionLoadFragment.class.getName(), null, false, R.anim.in_from_right, R
            .anim.out_to_left);
    }
}
