/*
 * Handles the title view click: calls onConfirm when a callback is set, otherwise dismisses the
 * dialog itself.
 */
package com.melravex.bicycleshop.view.custom.dialog;

import android.view.View;

class InputDialogFirstListener implements View.OnClickListener {
    final InputDialog owner;

    InputDialogFirstListener(InputDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.callback != null)
            owner.callback.onConfirm();
        else
            owner.dismiss();
    }
}
