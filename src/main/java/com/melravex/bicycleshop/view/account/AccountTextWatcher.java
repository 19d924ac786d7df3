/*
 * Watches the account field: on every change it shows the clear button only when the trimmed text
 * is non-empty, and wipes the password field.
 */
package com.melravex.bicycleshop.view.account;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.melravex.bicycleshop.model.SimpleTextWatcher;

class AccountTextWatcher extends SimpleTextWatcher {
    final LoginFragment loginFragment;

    AccountTextWatcher(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        loginFragment.clearAccountButton.setVisibility(TextUtils.isEmpty(s.toString().trim()) ? View.GONE
                : View.VISIBLE);
        // Any edit to the account clears the password, so an old password is not left paired with
        // a different account.
        loginFragment.passwordInput.getText().clear();
    }
}
