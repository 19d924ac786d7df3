/*
 * Bound last to the confirm view, so this is the listener that runs: it calls onFirst with a
 * callback, otherwise dismisses.
 */
package com.melravex.bicycleshop.view.custom.dialog;

import android.view.View;

class ThreeButtonDialogThirdListener implements View.OnClickListener {
    final ThreeButtonDialog owner;

    ThreeButtonDialogThirdListener(ThreeButtonDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.callback != null) owner.callback.onFirst();
        else owner.dismiss();
    }
}
