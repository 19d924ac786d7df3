/*
 * Per-page click listener that forwards the page index to the banner's clickHandler, and does
 * nothing when no handler was set.
 */
package com.melravex.bicycleshop.view.custom;

import android.os.Message;
import android.view.View;

    class BannerItemClickListener implements View.OnClickListener {
    final BannerPagerAdapter adapter;
    final int position;
        BannerItemClickListener(BannerPagerAdapter adapter,int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View arg0) {
            //@mark 根据位置调用响应事件
            if (adapter.banner.clickHandler != null) {
                // what carries the banner's clickFlag; the position goes into both obj, boxed, and
                // arg1.
                Message msg =  new Message();
                msg.what = adapter.banner.clickFlag;
                msg.obj = position;
                msg.arg1 = position;
                adapter.banner.clickHandler.sendMessage(msg);
            }
        }
    }
