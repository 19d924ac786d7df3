/*
 * Pager adapter that serves the banner's prebuilt ImageViews as pages, loading each image when its
 * page is created, and keeps no saved state.
 */
package com.melravex.bicycleshop.view.custom;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.util.ImageUtil;

class BannerPagerAdapter extends PagerAdapter {

    final AdBannerView banner;

    BannerPagerAdapter (AdBannerView banner)
    {
        this.banner = banner;
    }

    /**
     * 从ViewPager中移出当前View
     */
    @Override
    public void destroyItem(View arg0, int arg1, Object arg2) {
        ((ViewPager) arg0).removeView(banner.imageViews.get(arg1));
    }

    /**
     * 这个方法用来实例化页卡
     *
     * @param index
     * 		用于告知 加载第index项
     */
    @Override
    public Object instantiateItem(View container, final int index) {
        // Reuses the ImageView at index instead of creating one. The URL is AppConfig.TFS_URL
        // followed by the list entry at the same index, so imageViews and imageUrls must stay the
        // same length.
        ImageView imageView = banner.imageViews.get(index);
        ImageUtil.loadImage(banner.context,AppConfig.TFS_URL + banner.imageUrls.get(index),imageView);
        ((ViewPager) container).addView(banner.imageViews.get(index));
        imageView.setOnClickListener(new BannerItemClickListener(this,index));
        // The view itself is the page key, which is why isViewFromObject compares by identity.
        return banner.imageViews.get(index);
    }

    @Override
    public int getCount() {
        // The page count follows imageViews, so one URL gives one page.
        return banner.imageViews.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {
    }

    @Override
    public Parcelable saveState() {
        // Returns null, so the pager has no adapter state to restore.
        return null;
    }

    @Override
    public void startUpdate(View arg0) {
    }

    @Override
    public void finishUpdate(View arg0) {
    }
    }
