/*
 * Background task for LoginManager's follow-up work: tag 2 re-submits the login task with tag 4,
 * tag 7 fetches the encryption key, and other tags are ignored.
 */
package com.melravex.bicycleshop.view.account;

import com.melravex.bicycleshop.model.BackgroundTask;
import com.melravex.bicycleshop.util.ErrorReporter;

class LoginRetryCallback extends BackgroundTask {

	final LoginManager owner;

	LoginRetryCallback(LoginManager manager){
		this.owner = manager;
	}

	@Override
	public void process(Object data) {
		try {
			Integer tag = (Integer) data;
			switch(tag){
				case 2:
					owner.autoLoginCallback.submit(4);
					break;
				case 7:
					owner.fetchCryptKey();
					break;
			}
		} catch (Exception e) {
			ErrorReporter.report(e);
		}
	}
}
