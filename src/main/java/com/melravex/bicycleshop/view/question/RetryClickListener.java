/*
 * Shows the loading-questions dialog, then starts the question request. QuestionLoadHandler
 * dismisses the dialog when the reply arrives. QuestionLoadFragment also calls this directly on
 * entry.
 */
package com.melravex.bicycleshop.view.question;

import android.view.View;

import com.melravex.bicycleshop.R;

class RetryClickListener implements View.OnClickListener {

    final QuestionLoadFragment fragment;

    RetryClickListener(QuestionLoadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.activity.showLoadingDialog(fragment.getResources().getString(R.string
                .loading_questions));
        fragment.requestQuestions();
    }
}
