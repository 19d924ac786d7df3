// Stand-in for the Umeng analytics SDK's MobclickAgent: logs the calls, sends nothing.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    public enum EScenarioType {
        E_UM_NORMAL
    }

    private static final String TAG = "MobclickAgent";

    public static void setScenarioType(Context context, EScenarioType type) {
        Log.d(TAG, "setScenarioType " + type);
    }

    public static void onResume(Context context) {
        Log.d(TAG, "onResume");
    }

    public static void onPause(Context context) {
        Log.d(TAG, "onPause");
    }

    /**
     * The error is written to logcat as a warning and is not queued for Umeng's error report.
     */
    public static void reportError(Context context, Throwable error) {
        Log.w(TAG, "reportError", error);
    }
}
