/*
 * Reacts to the end of each map camera move on MapLocationFragment: it records the previous centre
 * and the new one in the fragment's fields, then starts an asynchronous reverse geocode of the new
 * centre on the fragment's GeocodeSearch. It keeps no state of its own; all reads and writes go
 * through the fragment's package-visible fields.
 */
package com.melravex.bicycleshop.view.qualification;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;

//定义地图操作的监听器
class CameraChangeListener implements AMap.OnCameraChangeListener {


    final MapLocationFragment fragment;

    CameraChangeListener(MapLocationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }


    //地图移动完成，获取当前地址的中心点
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // While lastLongitude is still 0, as on the first finished move, the previous point comes
        // from the location helper; later moves copy the centre saved by the move before.
        if (fragment.lastLongitude == 0 && (fragment.mainActivity.locationHelper.getPosition() != null)) {
            fragment.lastLongitude = fragment.mainActivity.locationHelper.getPosition().getLng();
            fragment.lastLatitude = fragment.mainActivity.locationHelper.getPosition().getLat();
        } else {
            fragment.lastLongitude = fragment.longitude;
            fragment.lastLatitude = fragment.latitude;
        }
        fragment.latitude = cameraPosition.target.latitude;
        fragment.longitude = cameraPosition.target.longitude;

        fragment.currentPoint = new LatLonPoint(fragment.latitude, fragment.longitude);


        // 200 is the search radius given to AMap; the answer arrives in the listener attached to
        // fragment.geocoder, not here.
        RegeocodeQuery query = new RegeocodeQuery(fragment.currentPoint, 200, GeocodeSearch.AMAP);
        fragment.geocoder.getFromLocationAsyn(query);
    }
}
