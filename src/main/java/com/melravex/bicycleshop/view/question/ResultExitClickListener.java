/*
 * Handles the result screen's exit icon: it pops the result fragment off the activity, sliding it
 * out to the right.
 */
package com.melravex.bicycleshop.view.question;

import android.view.View;

import com.melravex.bicycleshop.R;

class ResultExitClickListener implements View.OnClickListener {

    final ExamResultFragment fragment;

    ResultExitClickListener(ExamResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.activity.popFragment(this.fragment, null, R.anim.out_to_right);
    }
}
