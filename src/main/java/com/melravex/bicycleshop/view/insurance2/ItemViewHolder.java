/*
 * Holds the child views of one BikeImageAdapter row so they are looked up once. owner is the
 * adapter that created the holder.
 */
package com.melravex.bicycleshop.view.insurance2;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ItemViewHolder {
    final BikeImageAdapter owner;
    public LinearLayout container;
    public TextView labelText;
    public TextView subText;
    public ImageView photoView;
    public TextView valueText;

    ItemViewHolder(BikeImageAdapter owner) {
        this.owner = owner;
    }
}
