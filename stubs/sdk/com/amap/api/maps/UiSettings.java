// Stand-in for the AMap SDK's UiSettings: the map's control settings, only kept.
package com.amap.api.maps;

public class UiSettings {
    boolean zoomControlsEnabled = true;
    int logoPosition;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setLogoPosition(int position) {
        logoPosition = position;
    }
}
