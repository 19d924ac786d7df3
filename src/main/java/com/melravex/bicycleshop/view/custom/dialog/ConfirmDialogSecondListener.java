/*
 * Handles the confirm click by calling onConfirm; with no callback set, the click does nothing and
 * the dialog stays open.
 */
package com.melravex.bicycleshop.view.custom.dialog;

import android.view.View;

class ConfirmDialogSecondListener implements View.OnClickListener {
    final ConfirmDialog owner;

    ConfirmDialogSecondListener(ConfirmDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.callback != null)
            owner.callback.onConfirm();
    }
}
