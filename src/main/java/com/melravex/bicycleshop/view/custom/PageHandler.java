/*
 * Handler that, on each message from an auto-play tick, smoothly scrolls the pager to
 * banner.currentPage on the handler's own thread.
 */
package com.melravex.bicycleshop.view.custom;

import android.os.Handler;
import android.os.Message;

class PageHandler extends Handler {

final AdBannerView banner;

PageHandler (AdBannerView banner)
{
    this.banner = banner;
}
@Override
public void handleMessage(Message msg) {
    super.handleMessage(msg);
    // 通过Handler切换图片
    if (banner.imageUrls.size() > 0) {
        banner.viewPager.setCurrentItem(banner.currentPage, true);
    }
}
    }
