// Stand-in for the AMap SDK's BitmapDescriptor: a marker icon, kept as its resource id.
package com.amap.api.maps.model;

public class BitmapDescriptor {
    final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }
}
