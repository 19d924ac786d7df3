/*
 * Auto-play tick run on the scheduler thread. Under the pager's lock it steps currentPage forward,
 * wrapping to 0, then posts an empty message to pageHandler, which moves the pager. With 3 images
 * and currentPage 2 the next target is 0. With fewer than two images it does nothing.
 */
package com.melravex.bicycleshop.view.custom;

/**
 * 自动翻页任务
 *
 */

class AutoPlayRunnable implements Runnable {


    final AdBannerView banner;

    AutoPlayRunnable (AdBannerView banner)
    {
        this.banner = banner;
    }

    @Override
    public void run() {
        synchronized (banner.viewPager) {
            if (banner.imageViews != null && banner.imageViews.size() > 1)
            {
                banner.currentPage = (banner.currentPage + 1) % banner.imageViews.size();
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
