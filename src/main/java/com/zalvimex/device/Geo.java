package com.zalvimex.device;

public class Geo extends Base {

    public double latitude;
    public double longitude;
    public double accuracy;
    public float altitude;
    public String provider;
    public float speed;

    public Geo() {}

    public double getLongitude() {
        return this.longitude;
    }

    public Geo(double latitude, double longitude, double accuracy, float altitude, String provider, float speed) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.altitude = altitude;
        this.provider = provider;
        this.speed = speed;
    }

}
