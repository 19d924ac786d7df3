/*
 * Advances the quiz on click: on the last question it opens the result; otherwise it pages the
 * pager to the following question.
 */
package com.melravex.bicycleshop.view.question;

import android.view.View;

class NextClickListener implements View.OnClickListener {

    final QuestionItemFragment fragment;

    NextClickListener(QuestionItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.position == this.fragment.questionCount - 1) {//最后一题,展示成绩
            this.fragment.showResult();
        } else {
            this.fragment.viewPager.setCurrentItem(this.fragment.position + 1);
        }
    }
}
