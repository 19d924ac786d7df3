/*
 * TimerTask form of the auto-play tick, for use with java.util.Timer; run steps banner.currentPage
 * the same way and posts to pageHandler.
 */
package com.melravex.bicycleshop.view.custom;

import java.util.TimerTask;

class AutoPlayTask extends TimerTask {

    final AdBannerView banner;

    AutoPlayTask(AdBannerView banner){
        this.banner = banner;
    }

    @Override
    public void run() {
        synchronized (banner.viewPager) {
            if (banner.imageViews != null && banner.imageViews.size() > 1)
            {
                banner.currentPage = (banner.currentPage + 1) % banner.imageViews.size();

                // Only while autoScroll is false: at the last page the target becomes 0, and at
                // page 0 it becomes the last page, e.g. 2 of 3.
                if (banner.viewPager.getCurrentItem() == banner.viewPager.getAdapter().getCount()-1 && !AdBannerView.autoScroll){
                    banner.currentPage = 0;
                }else if (banner.viewPager.getCurrentItem()==0 && !AdBannerView.autoScroll){
                    banner.currentPage = banner.viewPager.getAdapter().getCount()-1;
                }
                banner.pageHandler.obtainMessage().sendToTarget();
            }
        }
    }
}
