/*
 * Reads the two launch flags on a separate thread, then schedules message 1 on the fragment's
 * handler 1500 ms later, which sets how long the splash is shown.
 */
package com.melravex.bicycleshop.view.account;

import com.melravex.bicycleshop.util.PrefsUtils;

class SplashThread extends Thread {
    final SplashFragment fragment;

    SplashThread(SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // guideShown and autoLogin are written here and read by navigateNext after the handler
        // message arrives.
        fragment.guideShown = PrefsUtils.getBoolean(fragment.getActivity(),
                "app_guide");
        fragment.autoLogin = PrefsUtils.getBoolean(fragment.getActivity(),
                "autologin");
        // 启动页面展示时间
        fragment.handler.sendEmptyMessageDelayed(1,
                1500L);
    }
}
