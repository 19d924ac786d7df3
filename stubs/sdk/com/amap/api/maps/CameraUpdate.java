// Stand-in for the AMap SDK's CameraUpdate: a change of centre, zoom and/or tilt (null = keep).
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class CameraUpdate {
    final LatLng target;
    final Float zoom;
    final Float tilt;

    CameraUpdate(LatLng target, Float zoom, Float tilt) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
    }
}
