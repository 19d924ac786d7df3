/*
 * Forwards a close click to the owner's callback without dismissing; with no callback the click
 * does nothing.
 */
package com.melravex.bicycleshop.view.custom.dialog;

import android.view.View;

class HtmlDialogClickListener implements View.OnClickListener {
    final HtmlDialog owner;

    HtmlDialogClickListener(HtmlDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.callback != null) owner.callback.onClose();
    }
}
