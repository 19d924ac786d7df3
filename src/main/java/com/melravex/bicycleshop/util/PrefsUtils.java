/*
 * Reads and writes single values in the app's private preference file bicycle2_sp. Each put opens
 * an editor and commits, returning whether the write succeeded; each get returns a fixed default
 * when the key is absent: null, 0, false or 0L.
 */
package com.melravex.bicycleshop.util;

import android.content.Context;

public class PrefsUtils {
	public static boolean putString(Context context, String key, String value) {
		// commit writes before it returns, unlike apply, so these calls block the caller until the
		// file is saved.
		return context.getSharedPreferences("bicycle2_sp", Context.MODE_PRIVATE)
				.edit().putString(key, value).commit();
	}

	public static boolean putInt(Context context, String key, int value) {
		return context.getSharedPreferences("bicycle2_sp", Context.MODE_PRIVATE)
				.edit().putInt(key, value).commit();
	}

	public static boolean putBoolean(Context context, String key, boolean value) {
		return context.getSharedPreferences("bicycle2_sp", Context.MODE_PRIVATE)
				.edit().putBoolean(key, value).commit();
	}
	
	public static boolean putLong(Context context, String key, long value) {
		return context.getSharedPreferences("bicycle2_sp", Context.MODE_PRIVATE)
				.edit().putLong(key, value).commit();
	}

	public static String getString(Context context, String key) {
		return context.getSharedPreferences("bicycle2_sp", Context.MODE_PRIVATE)
				.getString(key, null);
	}

	/**
	 * A missing key reads as 0, so a stored 0 and no value look the same.
	 */
	public static int getInt(Context context, String key) {
		return context.getSharedPreferences("bicycle2_sp", Context.MODE_PRIVATE)
				.getInt(key, 0);
	}
	/**
	 * Same as getInt(Context, String), but the caller chooses the default.
	 */
	public static int getInt(Context context, String key,int i) {
		return context.getSharedPreferences("bicycle2_sp", Context.MODE_PRIVATE)
				.getInt(key, i);
	}

	public static boolean getBoolean(Context context, String key) {
		return context.getSharedPreferences("bicycle2_sp", Context.MODE_PRIVATE)
				.getBoolean(key, false);
	}
	/**
	 * Same default rule: a missing key reads as 0.
	 */
	public static long getLong(Context context, String key) {
		return context.getSharedPreferences("bicycle2_sp", Context.MODE_PRIVATE)
				.getLong(key, 0);
	}
}
