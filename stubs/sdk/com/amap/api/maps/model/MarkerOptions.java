// Stand-in for the AMap SDK's MarkerOptions: the chained setters the app calls (nothing is drawn).
package com.amap.api.maps.model;

public class MarkerOptions {
    public MarkerOptions anchor(float u, float v) {
        return this;
    }

    public MarkerOptions position(LatLng position) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        return this;
    }
}
