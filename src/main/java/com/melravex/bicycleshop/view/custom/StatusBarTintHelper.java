/*
 * Stores which bars to colour; setTintColor then paints them on the window taken at construction.
 * The enable flags must be set before that call, because later changes only apply at the next one.
 */
package com.melravex.bicycleshop.view.custom;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours the status bar (and the navigation bar when enabled) of an activity's window.
 */
public class StatusBarTintHelper {
    private final Window window;
    private boolean statusEnabled;
    private boolean navigationEnabled;

    public StatusBarTintHelper(Activity activity) {
        window = activity.getWindow();
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusEnabled = enabled;
    }

    public void setNavigationBarTintEnabled(boolean enabled) {
        navigationEnabled = enabled;
    }

    public void setTranslucentStatus(Activity activity, boolean on) {
        if (on) {
            // Acts on the window of the activity passed in, not on the stored window.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public void setTintColor(int color) {
        // setStatusBarColor and setNavigationBarColor exist only from API 21 on, so older devices
        // keep their default bars.
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        // Without this flag the window does not draw the bar backgrounds, and the colours set
        // below would not show.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (statusEnabled) {
            window.setStatusBarColor(color);
        }
        if (navigationEnabled) {
            window.setNavigationBarColor(color);
        }
    }
}
