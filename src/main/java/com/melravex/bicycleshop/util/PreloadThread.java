/*
 * Fetches an image at full size through Glide on its own thread and discards the bitmap.
 */
package com.melravex.bicycleshop.util;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

final class PreloadThread extends Thread {
    final Context context;
    final String url;

    PreloadThread(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            // get() blocks until the load ends, which is why this runs on a separate thread;
            // failures are only printed.
            Glide.with(context).load(url).asBitmap().into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
