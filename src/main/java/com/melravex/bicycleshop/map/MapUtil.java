/*
 * Static helpers for an AMap map: toggling zoom controls, moving the camera while keeping its
 * tilt, fitting the camera around a set of points, and adding bottom-anchored icon markers.
 */
package com.melravex.bicycleshop.map;

import android.annotation.SuppressLint;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;

/**
 * 自定义工具类
 */
@SuppressLint("InflateParams")
public class MapUtil {

    public static void setZoomControlsEnabled(AMap aMap, boolean enabled) {
        UiSettings settings = aMap.getUiSettings();
        settings.setZoomControlsEnabled(enabled);
    }

    public static void moveCameraTo(AMap aMap, LatLng latLng, float zoom) {
        // Tilt is read before the move and applied again as a second camera update, so the result
        // keeps the tilt the map had.
        float tilt = aMap.getCameraPosition().tilt;
        CameraUpdate all = CameraUpdateFactory.newLatLngZoom(latLng, zoom);
        aMap.moveCamera(all);
        all = CameraUpdateFactory.changeTilt(tilt);
        aMap.moveCamera(all);
    }

    public static void fitBounds(MapView mapView, ArrayList<LatLng> points) {
        if (points != null) {
            int width = mapView.getWidth();
            int height = mapView.getHeight();
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (int i = 0; i < points.size(); i++) {
                builder.include(points.get(i));
            }
            LatLngBounds bounds = builder.build();
            // The bounds must fit within 90% of the view size, integer-divided, e.g. a 1080x1920
            // view gives 972x1728, with 12 as padding; a null list leaves the camera untouched.
            mapView.getMap().moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, width * 9 / 10, height * 9 / 10, 12));
        }
    }

    public static Marker addMarker(AMap aMap, LatLng latLng, int iconId) {
        // Anchor (0.5, 1) puts the icon's bottom centre on latLng, so pin-shaped icons point at
        // the spot.
        Marker marker = aMap.addMarker(
                new MarkerOptions()
                        .anchor(.5f, 1)
                        .position(latLng)
                        .icon(BitmapDescriptorFactory.fromResource(iconId))
                        .visible(true));
        return marker;
    }
}
