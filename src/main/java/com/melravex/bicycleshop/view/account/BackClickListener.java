/*
 * Closes the given WebViewFragment when clicked, popping it with the exit_down animation and null
 * as the second argument.
 */
package com.melravex.bicycleshop.view.account;

import android.view.View;

import com.melravex.bicycleshop.R;

class BackClickListener implements View.OnClickListener {

    final WebViewFragment owner;

    BackClickListener(WebViewFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.popFragment(owner, null, R.anim.exit_down);
    }
}
