/*
 * Controls how the pager treats touches on the options: a move sets the pager to intercept and
 * consumes the event. Down and up clear interception and return false, so the option list's own
 * tap handling still runs.
 */
package com.melravex.bicycleshop.view.question;

import android.view.MotionEvent;
import android.view.View;

class OptionTouchListener implements View.OnTouchListener {

    final QuestionItemFragment fragment;

    OptionTouchListener(QuestionItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Other actions fall through and stay consumed.
        boolean result = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                this.fragment.viewPager.setIntercept(true);
                break;
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
                this.fragment.viewPager.setIntercept(false);
                result = false;
                break;
        }
        return result;
    }
}
