/*
 * Caches one step row's title, state label and two divider views, plus the StepAdapter that
 * created the holder.
 */
package com.melravex.bicycleshop.view.insurance2;

import android.view.View;
import android.widget.TextView;

final class StepViewHolder {
    TextView titleText;
    TextView stateText;
    View dividerTop;
    View dividerBottom;
    
    final StepAdapter adapter;
    
    StepViewHolder(StepAdapter adapter) {
        this.adapter = adapter;
    }
}
