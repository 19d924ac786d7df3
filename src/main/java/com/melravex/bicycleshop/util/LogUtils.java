/*
 * Writes info-level logs tagged "info" as "label : message", only while debugEnabled is true; it
 * starts false. The request overloads build the label from the request's tag and name.
 */
package com.melravex.bicycleshop.util;

import android.util.Log;

public class LogUtils {
	public static boolean debugEnabled = false;

	public static void log(String index, int msg) {
		log(index, "" + msg);
	}

	public static void log(String index, boolean msg) {
		log(index, "" + msg);
	}

	public static void log(String index, String msg) {
		if (debugEnabled) {
			Log.i("info",index+" : "+msg);
		}
	}

	/**
	 * The label is request.getTag() and request.getName() joined by "--".
	 */
	public static void logResult(com.taltatia.lib.http.HttpRequest request, String result) {
		log(request.getTag() + "--"
				+ request.getName(), "result="
				+ result);
	}

	/**
	 * Logs only the exception's message, not its stack trace.
	 */
	public static void logError(com.taltatia.lib.http.HttpRequest request, Exception e) {
		log(request.getTag() + "--"
				+ request.getName(), "请求失败："
				+ e.getMessage());
	}
}
