/*
 * Caches a photo cell's thumbnail and check views so PhotoGridAdapter can rebind a recycled cell
 * without lookups.
 */
package com.melravex.bicycleshop.zxing.photo;

import android.widget.ImageView;

class PhotoViewHolder {
    final PhotoGridAdapter adapter;
    ImageView thumbnailView;
    ImageView checkView;

    PhotoViewHolder(PhotoGridAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
