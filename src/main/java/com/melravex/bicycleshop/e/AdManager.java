/*
 * Keeps one AdManager per process, built on the application context so that no activity is held.
 * init starts an AdLoader, and getAdList splits the stored preference string.
 */
package com.melravex.bicycleshop.e;

import android.content.Context;
import android.text.TextUtils;

import com.melravex.bicycleshop.util.PrefsUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The home banner's ads: AdLoader fetches and stores their image keys, getAdList reads them back.
 */
public class AdManager {
	private static AdManager instance;

	final Context context;

	private AdManager(Context context) {
		this.context = context;
	}

	public static synchronized AdManager getInstance(Context context) {
		if (instance == null) {
			instance = new AdManager(context.getApplicationContext());
		}
		return instance;
	}

	public void init() {
		new AdLoader(this).start();
	}

	public List<String> getAdList() {
		String banners = PrefsUtils.getString(context, "SP_KEY_AD_BANNER");
		if (TextUtils.isEmpty(banners)) {
			return new ArrayList<String>();
		}
		// Example: "a;b" gives [a, b]; split drops trailing empty parts, so "a;b;" gives the same.
		// The list is new and can be modified.
		return new ArrayList<String>(Arrays.asList(banners.split(";")));
	}
}
