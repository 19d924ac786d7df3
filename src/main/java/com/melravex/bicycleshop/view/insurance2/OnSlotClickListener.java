/*
 * Relays a click to the owning BikeImageAdapter's listener, using the index fixed at construction.
 * The click is dropped while that listener is null.
 */
package com.melravex.bicycleshop.view.insurance2;

import android.view.View;

class OnSlotClickListener implements View.OnClickListener {
    final BikeImageAdapter owner;
    final int index;

    OnSlotClickListener(BikeImageAdapter owner, int index) {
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
