/*
 * Caches one store row's name, address, status and logo views, with the StoreListAdapter that
 * created the holder.
 */
package com.melravex.bicycleshop.view.insurance2;

import android.widget.ImageView;
import android.widget.TextView;

final class StoreViewHolder {
	final StoreListAdapter adapter;
	
	TextView nameText;
	TextView addressText;
	TextView statusText;
	ImageView logoImage;
	
	StoreViewHolder(StoreListAdapter adapter){
		this.adapter = adapter;
	}
	
}
