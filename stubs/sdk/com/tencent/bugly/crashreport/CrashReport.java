// Stand-in for the Bugly SDK's CrashReport: logs the calls, reports nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    private static final String TAG = "CrashReport";

    /**
     * Context and debug are ignored; Bugly itself would set up crash capture here.
     */
    public static void initCrashReport(Context context, String appId, boolean debug) {
        Log.d(TAG, "initCrashReport " + appId);
    }

    public static void setIsDevelopmentDevice(Context context, boolean development) {
        Log.d(TAG, "setIsDevelopmentDevice " + development);
    }
}
