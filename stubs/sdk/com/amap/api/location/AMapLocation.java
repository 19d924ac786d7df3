// Stand-in for the AMap location SDK's AMapLocation: the device position from system properties device.lat/lng/address/province/city/district/street/streetNum (default: Shenzhen, see cities.md).
package com.amap.api.location;

public class AMapLocation {
    private final String province = System.getProperty("device.province", "广东省");
    private final String city = System.getProperty("device.city", "深圳市");
    private final String district = System.getProperty("device.district", "南山区");
    private final String street = System.getProperty("device.street", "科技园路");
    private final String streetNum = System.getProperty("device.streetNum", "1号");
    private final String address = System.getProperty("device.address", province + city + district + street + streetNum);
    private final double latitude = Double.parseDouble(System.getProperty("device.lat", "22.5405"));
    private final double longitude = Double.parseDouble(System.getProperty("device.lng", "113.9344"));

    AMapLocation() {
    }

    public int getErrorCode() {
        // Always 0 here, so no fix ever fails, unlike the real SDK, which reports nonzero codes
        // for failed fixes.
        return 0;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNum() {
        return streetNum;
    }
}
