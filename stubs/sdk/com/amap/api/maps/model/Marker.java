// Stand-in for the AMap SDK's Marker: the handle AMap.addMarker returns (nothing is drawn).
package com.amap.api.maps.model;

public class Marker {
    public Marker() {
    }
}
