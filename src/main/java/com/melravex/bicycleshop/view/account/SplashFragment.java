/*
 * Shows the splash layout, then after a delay routes to the guide, the home screen or the login
 * screen. SplashThread reads the "app_guide" and "autologin" preferences into guideShown and
 * autoLogin and posts a delayed message. SplashHandler then sets handlerReady and navigates if the
 * fragment is resumed; otherwise onResume navigates, so a delay that ends while the app is in the
 * background still moves on once it returns.
 */
package com.melravex.bicycleshop.view.account;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltatia.fragment.BaseFragment;
import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.view.records.HomeFragment;

@SuppressLint("HandlerLeak")
public class SplashFragment extends BaseFragment {
    private static final String TAG = SplashFragment.class.getSimpleName();
    /**
     * Set by SplashHandler once the delay has passed.
     */
    boolean handlerReady;
    boolean guideShown;
    boolean autoLogin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ft_logo, container, false);
    }

    @Override
    public void onEnterFinished() {
        startSplashThread();
    }

    private void startSplashThread() {
        new SplashThread(this).start();
    }

    /**
     * The guide comes first; autoLogin is only consulted after the guide has been seen.
     */
    final void navigateNext() {
        if (!guideShown) {
            openFragment(GuideFragment.class.getName(), null, false, 0, R.anim.fade_out);
        } else if (autoLogin) {
            openFragment(HomeFragment.class.getName(), null, false, 0, 0);
        } else {
            openFragment(LoginFragment.class.getName(), null, false, 0, 0);
        }
    }

    @Override
    public void onResume() {
        if (handlerReady) {
            navigateNext();
        }
        super.onResume();
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    /**
     * Created along with the fragment, so it uses the Looper of the thread that constructs the
     * fragment.
     */
    Handler handler = new SplashHandler(this);
}
