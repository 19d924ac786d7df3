/*
 * Keeps a QuestionResultFragment reference, but all three pager callbacks are empty, so scrolling
 * or selecting a page changes no state.
 */
package com.melravex.bicycleshop.view.question;

import android.support.v4.view.ViewPager;

/**
 * Paging through the answered questions needs nothing beyond the pager itself.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final QuestionResultFragment fragment;

    PageChangeListener(QuestionResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
