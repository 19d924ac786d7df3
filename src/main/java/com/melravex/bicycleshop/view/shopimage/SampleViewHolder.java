/*
 * Caches the title and image views of one sample row, so a recycled row can be rebound without
 * further view lookups.
 */
package com.melravex.bicycleshop.view.shopimage;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 样例图片列表项
 * 
 *
 */
class SampleViewHolder {
	final SampleImageAdapter adapter;

	TextView title;
    
    ImageView image;

	SampleViewHolder(SampleImageAdapter adapter){
        this.adapter = adapter;
    }
}
