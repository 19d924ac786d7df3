/*
 * Location helper for MainActivity that stops updates as soon as the first location arrives and
 * does not use the fix.
 */
package com.melravex.bicycleshop;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.melravex.bicycleshop.map.LocationHelper;

class MainLocationHelper extends LocationHelper {
	final MainActivity activity;

	MainLocationHelper(MainActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onLocation(AMapLocation location) {
		stopLocation();
	}
}
