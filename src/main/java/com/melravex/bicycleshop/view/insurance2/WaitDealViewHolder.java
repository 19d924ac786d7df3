/*
 * Caches one WaitDealAdapter row's views. timerText is also added to the adapter's timers list
 * when the row is first inflated.
 */
package com.melravex.bicycleshop.view.insurance2;

import android.widget.ImageView;
import android.widget.TextView;

import com.melravex.bicycleshop.view.custom.TimerTextView;

class WaitDealViewHolder {
    final WaitDealAdapter owner;
    ImageView photo;
    TextView typeText;
    TextView holderName;
    TextView orderNoText;
    TimerTextView timerText;
    TextView statusText;

    WaitDealViewHolder(WaitDealAdapter owner) {
        this.owner = owner;
    }
}
