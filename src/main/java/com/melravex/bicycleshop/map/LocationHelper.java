/*
 * Wraps an AMap location client that, after startLocation, reports high-accuracy fixes with
 * addresses every second until stopLocation, and leaves each fix to the subclass's onLocation. The
 * LocationChangeListener bound to this instance fills the package-private position field before
 * that call, so getPosition gives the latest addressed fix. The static helpers build the city and
 * address strings the listener stores.
 */
package com.melravex.bicycleshop.map;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.melravex.bicycleshop.entity.Position;
import com.melravex.bicycleshop.util.CommonUtils;

public abstract class LocationHelper {
    /**
     * 地图定位
     */
    public AMapLocationClient mLocationClient;
    public AMapLocationClientOption locationOption = null;
    private AMapLocationListener myListener = new LocationChangeListener(this);
    Position position;

    public LocationHelper(Context context) {
        mLocationClient = new AMapLocationClient(context);
        mLocationClient.setLocationListener(myListener);
        initOption();
    }

    private void initOption() {
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setInterval(1000L);
        // Address lookup is what makes getAddress non-empty, which the listener requires before it
        // updates position.
        locationOption.setNeedAddress(true);
        // Continuous mode: the client keeps reporting at the one-second interval instead of
        // stopping after the first fix.
        locationOption.setOnceLocation(false);

        mLocationClient.setLocationOption(locationOption);
    }

    public void startLocation() {
        mLocationClient.startLocation();
    }

    public void stopLocation() {
        mLocationClient.stopLocation();
    }

    /**
     * 取得城市名
     *
     * @param province  省级名称
     * @param city      地级行政区名
     * @return          解析后的城市名
     */
    public static String resolveCity(String province, String city) {
        // Returns null only when both names are blank; the city name wins when present, else the
        // province is used, then one trailing suffix is stripped and the rest trimmed, e.g. blank
        // city with province "X特别行政区" gives "X".
        if (CommonUtils.isBlank(province) && CommonUtils.isBlank(city)) {
            return null;
        }
        String cityName = null;
        if (!CommonUtils.isBlank(city)) {
            cityName = city;
        } else {
            cityName = province;
        }
        cityName = cityName.replaceAll("(市|特別行政區|特别行政区|地区|盟)$", "");
        return cityName.trim();
    }

    /**
     * 根据定位结果构建地址
     */
    public static String buildAddress(AMapLocation location, int level) {
        // Always starts from location.getCity(), which must not be null for the StringBuilder
        // constructor; level 1 adds the district, level 2 adds district, street and number joined
        // by "-", any other level returns the city alone.
        StringBuilder buff = new StringBuilder(location.getCity());
        switch (level) {
            case 1:
                if (!CommonUtils.isBlank(location.getDistrict())) {
                    buff.append("-").append(location.getDistrict());
                }
                break;
            case 2:
                if (!CommonUtils.isBlank(location.getDistrict())) {
                    buff.append("-").append(location.getDistrict());
                }
                if (!CommonUtils.isBlank(location.getStreet())) {
                    buff.append("-").append(location.getStreet());
                }
                String streetNum = location.getStreetNum();
                if (!CommonUtils.isBlank(streetNum)) {
                    // Keeps text up to and including the first 号, e.g. "12号院3栋" becomes "12号".
                    if (streetNum.contains("号")) {// 去除"号"后边的信息
                        int index = streetNum.indexOf("号");
                        streetNum = streetNum.substring(0, index + 1);
                    }
                    buff.append("-").append(streetNum);
                }
                break;
            default:
                break;
        }
        return buff.toString();
    }

    /**
     * 转城市名
     *
     * @param address 地址
     * @return 城市名
     */
    public static String extractCity(String address) {
        // Drops everything up to and including the first 省, then takes the text before the first
        // matching suffix, checked in the order 市, 特別行政區, 地区, 盟; e.g. "A省B市C区" gives "B", and no
        // match gives an empty string. address must not be null.
        if (address.contains("省")) {
            int index = address.indexOf("省");
            address = address.substring(index + 1, address.length());
        }
        String city = "";
        if (address.contains("市")) {
            int index = address.indexOf("市");
            city = address.substring(0, index);
        } else if (address.contains("特別行政區")) {
            int index = address.indexOf("特別行政區");
            city = address.substring(0, index);
        } else if (address.contains("地区")) {
            int index = address.indexOf("地区");
            city = address.substring(0, index);
        } else if (address.contains("盟")) {
            int index = address.indexOf("盟");
            city = address.substring(0, index);
        }
        return city;
    }

    public abstract void onLocation(AMapLocation location);

    public void destroyLocation() {
        mLocationClient.onDestroy();
    }

    public Position getPosition() {
        // Lazily creates an empty Position so callers never get null, even before the first
        // addressed fix.
        if (position == null) {
            position = new Position();
        }
        return position;
    }

    public Position getLocation() {
        return getPosition();
    }
}
