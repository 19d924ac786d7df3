/*
 * Settings holder whose fields SwipeRow reads directly when it builds a menu button.
 */
package com.melravex.bicycleshop.view.custom.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** One button of a swipe menu: a background, an icon and a width in pixels. */
public class SwipeMenuItem {
    final Context context;
    Drawable background;
    /**
     * Width in pixels; item widths are summed into menuWidth, and a total of 0 turns swiping off
     * for the row.
     */
    int width;
    /**
     * Drawable resource id; 0 means no image is set on the button.
     */
    int icon;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
