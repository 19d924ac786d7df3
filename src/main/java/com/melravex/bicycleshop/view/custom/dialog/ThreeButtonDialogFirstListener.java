/*
 * Handles a confirm click: calls onFirst when a callback is set, otherwise dismisses the dialog
 * directly.
 */
package com.melravex.bicycleshop.view.custom.dialog;

import android.view.View;

class ThreeButtonDialogFirstListener implements View.OnClickListener {
    final ThreeButtonDialog owner;

    ThreeButtonDialogFirstListener(ThreeButtonDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.callback != null) owner.callback.onFirst();
        else owner.dismiss();
    }
}
