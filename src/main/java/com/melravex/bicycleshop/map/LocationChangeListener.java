/*
 * Receives each fix from the AMap location client; for a successful fix (error code 0) that
 * carries an address, it replaces the owner's Position with latitude, longitude, resolved city,
 * fuzzy and exact addresses and province, then calls owner.onLocation, while fixes with any other
 * error code get no callback at all.
 */
package com.melravex.bicycleshop.map;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.melravex.bicycleshop.entity.Position;

class LocationChangeListener implements AMapLocationListener {
    final LocationHelper owner;

    LocationChangeListener(LocationHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // 错误码为0表示定位成功
        if (location.getErrorCode() == 0) {
            // A successful fix without an address keeps the previous Position but still reaches
            // onLocation.
            if (!TextUtils.isEmpty(location.getAddress())) {
                owner.position = new Position();
                owner.position.setLat(location.getLatitude());
                owner.position.setLng(location.getLongitude());
                owner.position.setCity(LocationHelper.resolveCity(location.getProvince(), location.getCity()));
                owner.position.setFuzzyAddress(LocationHelper.buildAddress(location, 1));// 模糊地址
                owner.position.setAddress(LocationHelper.buildAddress(location, 2));// 精确地址
                owner.position.setProvince(location.getProvince());
            }
            owner.onLocation(location);
        }
    }
}
