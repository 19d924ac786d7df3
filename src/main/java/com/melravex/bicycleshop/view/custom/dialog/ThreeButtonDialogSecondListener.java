/*
 * Handles a cancel click by calling onSecond; with no callback set, the click does nothing and the
 * dialog stays open.
 */
package com.melravex.bicycleshop.view.custom.dialog;

import android.view.View;

class ThreeButtonDialogSecondListener implements View.OnClickListener {
    final ThreeButtonDialog owner;

    ThreeButtonDialogSecondListener(ThreeButtonDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.callback != null) owner.callback.onSecond();
    }
}
