/*
 * Caches the title, subtitle and photo views of one VehicleImageAdapter image cell, stored as that
 * view's tag.
 */
package com.melravex.bicycleshop.view.insurance2;

import android.widget.ImageView;
import android.widget.TextView;

class ImageCellViewHolder {
    final VehicleImageAdapter owner;
    TextView title;
    TextView subtitle;
    ImageView photo;

    ImageCellViewHolder(VehicleImageAdapter owner) {
        this.owner = owner;
    }
}
