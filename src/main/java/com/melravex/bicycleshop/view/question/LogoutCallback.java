/*
 * Sends the logout GET request for ChangePasswordFragment.logout. It ignores the response and only
 * reports an exception.
 */
package com.melravex.bicycleshop.view.question;

import com.taltatia.lib.http.HttpHelper;
import com.taltatia.lib.http.HttpRequest;
import com.taltatia.lib.http.RequestCallback;
import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.util.ErrorReporter;

class LogoutCallback implements RequestCallback {
	final ChangePasswordFragment fragment;

	LogoutCallback(ChangePasswordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void execute(HttpRequest request) {
		try {
			// Uses the fragment's logoutRequest field, which logout assigns before it submits the
			// request.
			HttpHelper.get(fragment.logoutRequest, AppConfig.SERVER_URL
					+ "/outlet/user/logout.do");
		} catch (Exception e) {
			ErrorReporter.report(e);
		}
	}

}
