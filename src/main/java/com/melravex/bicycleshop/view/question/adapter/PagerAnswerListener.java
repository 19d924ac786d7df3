/*
 * Answer callback handed to each question page; every call to onAnswered adds one to the pager
 * adapter's answeredCount.
 */
package com.melravex.bicycleshop.view.question.adapter;

import com.melravex.bicycleshop.view.question.AnswerListener;

class PagerAnswerListener implements AnswerListener {
    final QuestionPagerAdapter pagerAdapter;
    PagerAnswerListener(QuestionPagerAdapter pagerAdapter){
        this.pagerAdapter=pagerAdapter;
    }
    @Override
    public void onAnswered(){
        pagerAdapter.answeredCount++;
    }
}
