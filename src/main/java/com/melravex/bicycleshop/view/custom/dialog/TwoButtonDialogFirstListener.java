/*
 * Handles the first view's click: calls onFirst when a callback is set, otherwise dismisses the
 * dialog itself.
 */
package com.melravex.bicycleshop.view.custom.dialog;

import android.view.View;

/**
 * OnClickListener for first button
 */
class TwoButtonDialogFirstListener implements View.OnClickListener {
    final TwoButtonDialog owner;

    TwoButtonDialogFirstListener(TwoButtonDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.callback != null)
            owner.callback.onFirst();
        else
            owner.dismiss();
    }
}
