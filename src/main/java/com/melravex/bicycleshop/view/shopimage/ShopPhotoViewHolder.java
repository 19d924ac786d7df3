/*
 * Caches the views of one shop photo row, so ShopPhotoAdapter can rebind a recycled row without
 * looking the views up again.
 */
package com.melravex.bicycleshop.view.shopimage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**商家图片展示
*/
class ShopPhotoViewHolder {
	final ShopPhotoAdapter adapter;

	ImageView photoView;
    ImageView removeView;
    TextView descriptionView;
    TextView titleView;
    TextView subtitleView;
    View dividerView;

	ShopPhotoViewHolder(ShopPhotoAdapter adapter){
        this.adapter = adapter;
    }
    
}
