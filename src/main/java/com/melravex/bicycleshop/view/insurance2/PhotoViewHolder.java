/*
 * Caches one PhotoAdapter row's views. statusIcon, reasonText and reasonDivider are shown or
 * hidden together according to the row's status.
 */
package com.melravex.bicycleshop.view.insurance2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class PhotoViewHolder {
    final PhotoAdapter adapter;
    TextView typeLabel;
    TextView titleText;
    ImageView statusIcon;
    TextView reasonText;
    View reasonDivider;
    ImageView thumbnail;

    PhotoViewHolder(PhotoAdapter adapter) {
        this.adapter = adapter;
    }
}
