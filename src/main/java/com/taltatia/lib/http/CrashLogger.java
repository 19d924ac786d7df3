/*
 * Logs a throwable at error level under a fixed tag, with its message and stack trace.
 */
package com.taltatia.lib.http;

import android.util.Log;

public final class CrashLogger {
	private CrashLogger() {
	}

	public static void log(Throwable t) {
		// String.valueOf turns a null message into the text "null".
		Log.e("CrashLogger", String.valueOf(t.getMessage()), t);
	}
}
