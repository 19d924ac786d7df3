/*
 * Runs the home screen's start-up steps in order on the request callback: it sets or fetches the
 * crypt key, performs auto-login, loads the home data and checks for an update.
 */
package com.melravex.bicycleshop.view.records;

import android.text.TextUtils;

import com.taltatia.lib.http.HttpRequest;
import com.taltatia.lib.http.RequestCallback;
import com.melravex.bicycleshop.model.CryptoUtil;
import com.melravex.bicycleshop.util.ErrorReporter;

class SyncTask implements RequestCallback {
	final HomeFragment fragment;
	SyncTask(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void execute(final HttpRequest request) {
		// An exception in any step skips the steps after it and is only reported.
		try {
			if (!TextUtils.isEmpty(fragment.cryptKey)) {
				CryptoUtil.setCryptKey(fragment.cryptKey);
			} else {
				fragment.fetchCryptKey(request);
			}
			fragment.performAutoLogin(request);
			fragment.loadHomeData(request);
			fragment.checkForUpdate();
		} catch (Exception e) {
			ErrorReporter.report(e);
		}
	}
}
