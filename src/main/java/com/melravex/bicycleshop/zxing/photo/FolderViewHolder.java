/*
 * Caches one folder cell's cover and label views so FolderAdapter can rebind a recycled cell
 * without new lookups.
 */
package com.melravex.bicycleshop.zxing.photo;

import android.widget.ImageView;
import android.widget.TextView;

class FolderViewHolder {
    final FolderAdapter adapter;
    ImageView coverView;
    TextView countView;

    FolderViewHolder(FolderAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
