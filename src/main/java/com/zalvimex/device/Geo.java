package com.zalvimex.device;

/**
 * buildDeviceData treats longitude 0, the default, as no location.
 */
public class Geo extends Base {

    public double longitude;

    public Geo() {}

    public double getLongitude() {
        return this.longitude;
    }

    public Geo(double latitude, double longitude, double accuracy, float altitude, String provider, float speed) {
        this.longitude = longitude;
    }

}
