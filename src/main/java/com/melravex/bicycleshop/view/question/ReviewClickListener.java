/*
 * Handles the result screen's review button: it performs the same navigation as
 * RestartClickListener, opening QuestionLoadFragment with no arguments, which fetches questions
 * again.
 */
package com.melravex.bicycleshop.view.question;

import android.view.View;

import com.melravex.bicycleshop.R;

class ReviewClickListener implements View.OnClickListener {

    final ExamResultFragment fragment;

    ReviewClickListener(ExamResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.openFragment(QuestionLoadFragment.class.getName(), null, false, R.anim.in_from_right, R
            .anim.out_to_left);
    }
}
