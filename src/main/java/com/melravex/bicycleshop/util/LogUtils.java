package com.melravex.bicycleshop.util;

import android.util.Log;

public class LogUtils {
	/**
	 * Off by default. Every overload ends in log(String, String), so nothing reaches logcat unless
	 * this is set to true.
	 */
	public static boolean debugEnabled = false;

	public static void log(String index, int msg) {
		log(index, "" + msg);
	}

	public static void log(String index, boolean msg) {
		log(index, "" + msg);
	}

	public static void log(String index, String msg) {
		if (debugEnabled) {
			// All messages share the tag "info", with the index prefixed to the text.
			Log.i("info",index+" : "+msg);
		}
	}

	/**
	 * The label is request.a() and request.b() joined by "--".
	 */
	public static void logResult(com.a.a.a.d request, String result) {
		log(request.a() + "--"
				+ request.b(), "result="
				+ result);
	}

	public static void logError(com.a.a.a.d request, Exception e) {
		log(request.a() + "--"
				+ request.b(), "请求失败："
				+ e.getMessage());
	}
}
