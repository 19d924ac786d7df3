/*
 * A single listener class serves every button on the login screen; the action code given at
 * construction picks the branch onClick runs. LoginFragment.bindListeners creates one instance per
 * button.
 */
package com.melravex.bicycleshop.view.account;

import android.view.View;

import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.util.CommonUtils;
import com.melravex.bicycleshop.util.ErrorReporter;

class LoginClickListener implements View.OnClickListener {

    /**
     * One of the STATE_ constants below, fixed for the life of the listener.
     */
    private int action;
    final LoginFragment loginFragment;

    public LoginClickListener(LoginFragment loginFragment, int action) {
        this.loginFragment = loginFragment;
        this.action = action;
    }

    @Override
    public void onClick(View v) {

        switch (action) {

            case STATE_LOGIN:
                try {
                    // Login needs the key that CryptKeyCallback loads. Without it, the tap only
                    // starts a fresh key request and reports failure, and the user has to tap
                    // again after the key arrives.
                    if (!loginFragment.cryptKeyReady) {
                        loginFragment.requestCryptKey();
                        CommonUtils.showLongToast(loginFragment.activity, "登陆失败!");
                        return;
                    }
                    // Stored on the fragment because saveUserInfo later writes these exact values
                    // into the local user record.
                    loginFragment.account = loginFragment.accountInput.getText().toString();
                    loginFragment.password = loginFragment.passwordInput.getText().toString();
                    // validateCredentials checks only the password and shows its own toast when
                    // the check fails.
                    if (loginFragment.validateCredentials(loginFragment.account, loginFragment.password)) {
                        // While a request is in flight, loggingIn blocks a second one; a repeated
                        // tap only shows the wait dialog again.
                        if (!loginFragment.loggingIn) {
                            loginFragment.login(loginFragment.getFragmentTag(),
                                    loginFragment.account, loginFragment.password,
                                    loginFragment.activity.locationHelper.getLocation().getLat(),
                                    loginFragment.activity.locationHelper.getLocation().getLng());
                        } else {
                            loginFragment.activity.showLoadingDialog(loginFragment.getResources().getString(
                                    R.string.please_wait));
                        }
                    }
                } catch (Exception e) {
                    // Any exception here, including one from the location lookup, is reported and
                    // the tap has no further effect.
                    ErrorReporter.report(e);
                }
                break;
            case STATE_REGISTER:
                // Register and forgot-password both open RegisterFragment; the flag decides which
                // of the two it is opened for.
                loginFragment.openPasswordPage(false);
                break;
            case STATE_FORGOT:
                loginFragment.openPasswordPage(true);
                break;
            case STATE_CLEAR_ACCOUNT:
                loginFragment.accountInput.getText().clear();
                break;
        }
    }

    public final static int STATE_LOGIN = 0;
    public final static int STATE_REGISTER = 1;
    public final static int STATE_FORGOT = 2;
    public final static int STATE_CLEAR_ACCOUNT = 3;
    public final static int STATE_CLOSE = 4;
}
