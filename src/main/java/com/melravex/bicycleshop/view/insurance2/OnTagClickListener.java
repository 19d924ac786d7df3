/*
 * Behaves like OnSlotClickListener: it passes its captured index to the adapter's listener and
 * does nothing while that listener is null.
 */
package com.melravex.bicycleshop.view.insurance2;

import android.view.View;

class OnTagClickListener implements View.OnClickListener {
    final BikeImageAdapter owner;
    final int index;

    OnTagClickListener(BikeImageAdapter owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onIndexClick(index);
        }
    }
}
