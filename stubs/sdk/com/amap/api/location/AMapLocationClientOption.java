// Stand-in for the AMap location SDK's AMapLocationClientOption: the options, only kept.
package com.amap.api.location;

public class AMapLocationClientOption {
    /**
     * Only Hight_Accuracy; the AMap SDK also offers Battery_Saving and Device_Sensors.
     */
    public enum AMapLocationMode {
        Hight_Accuracy
    }

    AMapLocationMode mode;
    long interval;
    boolean needAddress;
    boolean onceLocation;

    public void setLocationMode(AMapLocationMode mode) {
        this.mode = mode;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
    }
}
