package com.melravex.bicycleshop.view.custom;

import android.view.MotionEvent;
import android.view.View;

class BannerTouchListener implements View.OnTouchListener{

        final AdBannerView banner;

        BannerTouchListener (AdBannerView banner)
        {
                this.banner = banner;
        }

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                // Stopping on DOWN and MOVE keeps a flip from firing mid-drag.
                banner.stopAutoPlay();
                break;
                case MotionEvent.ACTION_MOVE:
                banner.stopAutoPlay();
                break;
                // UP, or CANCEL when a parent takes the gesture over, resets the shared flag and
                // restarts with a 6 s delay. Other actions fall to default and change nothing.
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                AdBannerView.autoScroll = true;
                banner.restartAutoPlay();
                break;
                default:
                break;
                }
                return false; //默认传递事件 允许响应Touch事件
                }

        }
