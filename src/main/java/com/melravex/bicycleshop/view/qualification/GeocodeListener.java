/*
 * Receives AMap reverse-geocode results for the map centre in MapLocationFragment. It writes the
 * address, city and province back into that fragment's fields and shows the address in
 * addressView. LocationClickListener returns these same fields when the user confirms.
 */
package com.melravex.bicycleshop.view.qualification;

import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.melravex.bicycleshop.util.CommonUtils;
import com.melravex.bicycleshop.util.LogUtils;

class GeocodeListener implements GeocodeSearch.OnGeocodeSearchListener {


    GeocodeListener(MapLocationFragment fragment) {
        this.fragment = fragment;
    }

    final MapLocationFragment fragment;

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int resultCode) {
        // A resultCode of 0 counts as success; any other code is only logged under the fragment's
        // tag, and the previously stored address stays in place.
        if (resultCode == 0) {

            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {

                // The fixed suffix is appended to the formatted address before it is stored and
                // shown; city and province are copied as returned.
                fragment.formattedAddress = regeocodeResult.getRegeocodeAddress().getFormatAddress() + "附近";
                fragment.city = regeocodeResult.getRegeocodeAddress().getCity();
                fragment.province = regeocodeResult.getRegeocodeAddress().getProvince();

                fragment.addressView.setText(fragment.formattedAddress);


            } else {
                CommonUtils.showLongToast(fragment.mainActivity, "没有查询到相关信息");
            }
        } else {
            LogUtils.log(fragment.getLogTag(), "错误码" + resultCode);
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int resultCode) {

    }
}
