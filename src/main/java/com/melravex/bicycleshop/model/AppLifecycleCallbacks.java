/*
 * Receives every activity lifecycle event of the app. Each method body is empty, so registering it
 * changes no behaviour. It keeps the MyApplication passed to its constructor.
 */
package com.melravex.bicycleshop.model;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Registered by MyApplication; nothing reads the activities' lifecycle yet.
 */
public class AppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
	final MyApplication application;

	public AppLifecycleCallbacks(MyApplication application) {
		this.application = application;
	}

	/**
	 * The framework calls these on the main thread for each activity; an empty body means the
	 * event is dropped.
	 */
	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}
}
