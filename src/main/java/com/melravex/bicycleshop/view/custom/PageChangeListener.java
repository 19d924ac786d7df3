/*
 * Keeps the banner in step with the pager: drag states toggle the shared autoScroll flag, and a
 * newly selected page updates currentPage and the dots.
 */
package com.melravex.bicycleshop.view.custom;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.melravex.bicycleshop.R;

class PageChangeListener implements ViewPager.OnPageChangeListener{

    final AdBannerView banner;

    PageChangeListener(AdBannerView banner){
        this.banner = banner;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            case ViewPager.SCROLL_STATE_IDLE : //表示什么都没做，就是停在那
                AdBannerView.autoScroll = true;
                break ;
            case ViewPager.SCROLL_STATE_DRAGGING : //正在滑动
                // False only during a drag; the idle and settling states set it back to true.
                AdBannerView.autoScroll = false;
                break ;
            case ViewPager.SCROLL_STATE_SETTLING : //滑动结束
                AdBannerView.autoScroll = true;
                break ;
        }
    }
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) { //表示滑动的时候

    }
    @Override
    public void onPageSelected(int arg0) {
        // Syncing currentPage lets the next auto-play tick continue from the page the user picked;
        // e.g. selecting page 1 of 3 makes the next tick go to 2.
        banner.currentPage = arg0;

        // With one image dotViews is empty, so this loop does nothing.
        for (int i = 0; i < banner.dotViews.size(); i++) {
            if (i == arg0) {
                banner.dotViews.get(arg0).setBackgroundResource(R.drawable.dot_focused);
            } else {
                banner.dotViews.get(i).setBackgroundResource(R.drawable.dot_normal);
            }
        }
    }
}
