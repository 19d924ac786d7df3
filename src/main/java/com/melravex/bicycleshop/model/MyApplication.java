/*
 * Sets up crash reporting and marks the device as a development device, then calls super.onCreate
 * and keeps the application context in a static field for code without a Context, such as
 * ErrorReporter and PushRegIdTask.
 */
package com.melravex.bicycleshop.model;

import android.app.Application;
import android.content.Context;

import com.melravex.bicycleshop.util.ErrorReporter;
import com.tencent.bugly.crashreport.CrashReport;

public class MyApplication extends Application {
	private static Context appContext;

	@Override
	public void onCreate() {
		/* Bugly SDK初始化
		* 参数1：上下文对象
		* 参数2：APPID，平台注册时得到
		* 参数3：是否开启调试模式
		*/
		CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);

		// 将当前设备标记为开发设备
		CrashReport.setIsDevelopmentDevice(this, true);

		super.onCreate();
		try {
			initAppContext();
		} catch (Exception e) {
			ErrorReporter.report(e);
		}
	}

	private void initAppContext() {
		appContext = getApplicationContext();
		registerActivityLifecycleCallbacks(new AppLifecycleCallbacks(this));
	}

	public static Context getAppContext() {
		return appContext;
	}
}
