/*
 * Glide module that makes Glide store its request on a view under the R.id.tag_glide key, leaving
 * the view's plain tag free; it registers no components.
 */
package com.melravex.bicycleshop.view.custom;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.target.ViewTarget;
import com.melravex.bicycleshop.R;

public class MyGlideMoudle implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {

        ViewTarget.setTagId(R.id.tag_glide);
    }

    @Override
    public void registerComponents(Context context, Glide glide) {}
}
