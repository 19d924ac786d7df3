/*
 * Holds a row's title text, count text and thumbnail views, together with the ReviewStoreAdapter
 * that created the holder.
 */
package com.melravex.bicycleshop.view.insurance2;

import android.widget.ImageView;
import android.widget.TextView;

final class InsuranceItemHolder {
    TextView titleText;
    TextView countText;
    ImageView thumbImage;
    
    final ReviewStoreAdapter adapter;
    
    InsuranceItemHolder(ReviewStoreAdapter adapter) {
        this.adapter = adapter;
    }
    
}
