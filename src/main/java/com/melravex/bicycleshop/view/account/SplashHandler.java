/*
 * Receives the delayed message 1 from SplashThread, marks the splash as ready, and navigates at
 * once only if the fragment is resumed; otherwise SplashFragment.onResume navigates later.
 */
package com.melravex.bicycleshop.view.account;

import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler {

    final SplashFragment fragment;

    SplashHandler(SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                fragment.handlerReady = true;
                if (fragment.isResumed()) {
                    fragment.navigateNext();
                }
                break;
        }
    }

}
