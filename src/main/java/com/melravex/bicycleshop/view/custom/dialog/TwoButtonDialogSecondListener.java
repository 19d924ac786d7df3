/*
 * Handles the second view's click by calling onSecond; with no callback set, the click does
 * nothing and the dialog stays open.
 */
package com.melravex.bicycleshop.view.custom.dialog;

import android.view.View;

/**
 * OnClickListener for second button
 */
class TwoButtonDialogSecondListener implements View.OnClickListener {
    final TwoButtonDialog owner;

    TwoButtonDialogSecondListener(TwoButtonDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.callback != null)
            owner.callback.onSecond();
    }
}
