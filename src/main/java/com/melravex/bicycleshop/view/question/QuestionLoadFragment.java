/*
 * Screen shown while questions load, and again after a failed load. On entry it binds the views
 * and then fires the retry logic itself. That shows the loading dialog and sends the request,
 * whose reply flows through QuestionLoadCallback into QuestionLoadHandler. On success, the handler
 * opens QuestionResultFragment with the received JSON. The retry button repeats the same path, and
 * the exit button has its own listener.
 */
package com.melravex.bicycleshop.view.question;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltatia.fragment.BaseFragment;
import com.taltatia.lib.http.HttpRequest;
import com.melravex.bicycleshop.MainActivity;
import com.melravex.bicycleshop.R;

/**
 * Description:加载题目页面,成功跳转至QuestionResultFragment
 *
 */
public class QuestionLoadFragment extends BaseFragment {

    private ImageView exitButton;
    private TextView retryButton;

    /**
     * Receives message 1 from QuestionLoadCallback, carrying the raw reply or nothing.
     */
    Handler handler = new QuestionLoadHandler(this);

    MainActivity activity;
    private HttpRequest request;

    /**
     * Set by QuestionLoadHandler from a successful reply before it is passed on.
     */
    String questionJson;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.q_layout_fail_to_load, container, false);
    }

    @Override
    public void onEnterFinished() {
        activity = (MainActivity) getActivity();
        View rootView = getView();
        bindViews(rootView);
        // Calling the listener directly makes the first load take the same path as a manual retry,
        // including the loading dialog.
        new RetryClickListener(this).onClick(retryButton);
    }

    private void bindViews(View rootView) {
        exitButton = (ImageView) rootView.findViewById(R.id.exit_button);
        retryButton = (TextView) rootView.findViewById(R.id.text_retry);
        retryButton.setOnClickListener(new RetryClickListener(this));
        exitButton.setOnClickListener(new QuestionLoadExitClickListener(this));
    }

    /**
     * 获取题目,成功跳转至QuestionResultFragment
     *
     */
    final void requestQuestions() {
        // Depends on activity being set in onEnterFinished. The loading dialog is not shown here,
        // so callers show it first, as RetryClickListener does.
        request = new HttpRequest(getRequestTag(), "getQuestion", new QuestionLoadCallback(this));
        activity.submitRequest(request);
    }

}
