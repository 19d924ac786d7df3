/*
 * Exit-button listener for QuestionLoadFragment that has the fragment's activity pop it with a
 * null result.
 */
package com.melravex.bicycleshop.view.question;

import android.view.View;

import com.melravex.bicycleshop.R;

class QuestionLoadExitClickListener implements View.OnClickListener {

    final QuestionLoadFragment fragment;

    QuestionLoadExitClickListener(QuestionLoadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Closes this screen with the slide-out animation and sends no request.
        this.fragment.activity.popFragment(this.fragment, null, R.anim.out_to_right);
    }
}
