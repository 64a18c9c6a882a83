package com.dn.drivenow.appkit.model;

/**
 * A geographic point as the backend writes it ({"latitude": .., "longitude": ..}).
 */
public class SxDnLatLng {
    public final double latitude;
    public final double longitude;

    public SxDnLatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
