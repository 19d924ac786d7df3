/*
 * Prints an exception's stack trace, then reports it through the analytics library with the
 * application context.
 */
package com.melravex.bicycleshop.util;

import com.melravex.bicycleshop.model.MyApplication;
import com.umeng.analytics.MobclickAgent;

public class ErrorReporter {
    public static void report(Exception e) {
        e.printStackTrace();
        MobclickAgent.reportError(MyApplication.getAppContext(), e);
    }
}
