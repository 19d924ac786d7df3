/*
 * Forwards the button click to onConfirm without dismissing; with no callback set, the click does
 * nothing.
 */
package com.melravex.bicycleshop.view.custom.dialog;

import android.view.View;

class TwoTextDialogClickListener implements View.OnClickListener {
    final TwoTextDialog owner;

    TwoTextDialogClickListener(TwoTextDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.callback != null) owner.callback.onConfirm();
    }
}
