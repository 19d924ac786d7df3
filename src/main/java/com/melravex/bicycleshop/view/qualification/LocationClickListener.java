/*
 * Handles the two buttons of the map picker. Exit pops MapLocationFragment without a result.
 * Confirm pops it with the address, city, province and coordinates that the camera and geocode
 * listeners stored last.
 */
package com.melravex.bicycleshop.view.qualification;

import android.os.Bundle;
import android.view.View;

import com.melravex.bicycleshop.R;

class LocationClickListener implements View.OnClickListener {

    final MapLocationFragment fragment;

    public LocationClickListener(MapLocationFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    //0==退出，1==提交
    private int action;

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                fragment.mainActivity.popFragment(fragment, null, R.anim.pop_fragment_animation);
                break;
            case 1:
                Bundle bundle = new Bundle();
                bundle.putString("address", fragment.formattedAddress);
                bundle.putString("city", fragment.city);
                bundle.putString("province", fragment.province);
                // currentPoint is set by CameraChangeListener each time a map move finishes, so
                // the coordinates match the centre that was last geocoded.
                bundle.putDouble("lat", fragment.currentPoint.getLatitude());
                bundle.putDouble("lng", fragment.currentPoint.getLongitude());
                fragment.mainActivity.popFragment(fragment, bundle, R.anim.pop_fragment_animation);
                break;
        }
    }
}
