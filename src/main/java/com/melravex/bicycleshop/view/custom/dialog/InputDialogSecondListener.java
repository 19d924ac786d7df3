/*
 * Handles the dialog_ok view click by calling onCancel; with no callback set, the click does
 * nothing.
 */
package com.melravex.bicycleshop.view.custom.dialog;

import android.view.View;

class InputDialogSecondListener implements View.OnClickListener {
    final InputDialog owner;

    InputDialogSecondListener(InputDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.callback != null)
            owner.callback.onCancel();
    }
}
