/*
 * Lets the user pick a location by moving an AMap map. On entry it binds the views, attaches
 * camera-change and reverse-geocode listeners, and moves the camera to the position from
 * MainActivity's location helper. Each finished camera move updates the centre fields and triggers
 * a reverse geocode, whose result fills the address fields shown in addressView; the confirm
 * button returns these fields. onResume, onPause and onDestroyView pass the lifecycle on to the
 * map view.
 */
package com.melravex.bicycleshop.view.qualification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.taltatia.fragment.BaseFragment;
import com.melravex.bicycleshop.MainActivity;
import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.entity.Position;
import com.melravex.bicycleshop.map.MapUtil;
import com.melravex.bicycleshop.util.CommonUtils;

public class MapLocationFragment extends BaseFragment {

    MainActivity mainActivity;
    private AMap aMap;
    private TextView confirmButton;
    private MapView mapView;
    private LatLng selectedLatLng;
    private ImageView backButton;
    TextView addressView;
    GeocodeSearch geocoder;
    LatLonPoint currentPoint;
    String formattedAddress;
    String city;
    String province;
    /**
     * Current map centre, seeded from the location helper in bindViews and overwritten by each
     * finished camera move.
     */
    double longitude;
    double latitude;
    /**
     * Previous centre, copied by CameraChangeListener before it overwrites longitude and latitude.
     */
    double lastLongitude;
    double lastLatitude;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.map_location_fragment, container, false);
    }

    @Override
    public void onEnterFinished() {

        mainActivity = (MainActivity) getActivity();
        // bindViews must run before moveToLocatedPosition, which uses mapView.
        bindViews(getView(), getSavedState());
        bindListeners();
        moveToLocatedPosition();

    }

    private void moveToLocatedPosition() {
        Position position = mainActivity.locationHelper.getPosition();
        // Both coordinates at 0 count as a failed fix: a toast is shown and the camera stays where
        // the map opened.
        if (position.getLat() == 0 && position.getLng() == 0) {
            CommonUtils.showLongToast(mainActivity, "定位失败!");
        } else {
            selectedLatLng = new LatLng(position.getLat(), position.getLng());
            // The zoom is the map's maximum minus 7; for example, a maximum of 19 gives level 12.
            MapUtil.moveCameraTo(mapView.getMap(), selectedLatLng, mapView.getMap().getMaxZoomLevel() - 7);
        }
    }

    private void bindViews(View root, Bundle savedState) {

        backButton = (ImageView) root.findViewById(R.id.select_confirm_button);
        confirmButton = (TextView) root.findViewById(R.id.next_step_button);
        addressView = (TextView) root.findViewById(R.id.select_address);

        mapView = (MapView) root.findViewById(R.id.map_view);
        MapUtil.setZoomControlsEnabled(mapView.getMap(), false);
        mapView.onCreate(savedState);
        if (aMap == null) {
            aMap = mapView.getMap();
        }

        //绑定一些地图操作的监听器
        mapView.getMap().setOnCameraChangeListener(new CameraChangeListener(this));
        if (mainActivity.locationHelper.getPosition() != null) {
            longitude = mainActivity.locationHelper.getPosition().getLng();
            latitude = mainActivity.locationHelper.getPosition().getLat();
        }

        // The geocoder must exist before the first camera move finishes, because
        // CameraChangeListener starts its searches on this field.
        geocoder = new GeocodeSearch(mainActivity);
        geocoder.setOnGeocodeSearchListener(new GeocodeListener(this));


    }


    private void bindListeners() {

        backButton.setOnClickListener(new LocationClickListener(this, 0));
        confirmButton.setOnClickListener(new LocationClickListener(this, 1));

    }

    // mapView is null until onEnterFinished has run.
    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        // Passed to the map before super.onPause, the reverse of onResume, where super runs first.
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

}
