/*
 * Handles the cancel view click by forwarding it to the owner's callback, or dismisses the dialog
 * directly when no callback is set.
 */
package com.melravex.bicycleshop.view.custom.dialog;

import android.view.View;

class ConfirmDialogFirstListener implements View.OnClickListener {
    final ConfirmDialog owner;

    ConfirmDialogFirstListener(ConfirmDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.callback != null)
            owner.callback.onCancel();
        else
            owner.dismiss();
    }
}
