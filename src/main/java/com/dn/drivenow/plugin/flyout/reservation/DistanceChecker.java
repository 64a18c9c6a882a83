/*
 * Decides whether a device position lies within a fixed radius of a target point. It compares the
 * distance from LocationUtils against the radius plus a margin taken from the fix's reported
 * accuracy.
 */
package com.dn.drivenow.plugin.flyout.reservation;

import android.location.Location;

import com.dn.drivenow.appkit.model.SxDnLocation;
import com.dn.drivenow.location.LocationUtils;

public class DistanceChecker {
    public final float distanceInMeters;

    public DistanceChecker(float distanceInMeters) {
        this.distanceInMeters = distanceInMeters;
    }

    public float getDistanceInMetersBetweenLocations(Location location, SxDnLocation sxDnLocation) {
        return LocationUtils.getDistanceInMeters(
                location.getLatitude(),
                location.getLongitude(),
                sxDnLocation.getLatitude(),
                sxDnLocation.getLongitude());
    }

    public boolean isInsideDistance(Location startLocation, SxDnLocation endLocation) {
        // A missing location on either side counts as outside rather than raising an error.
        if (startLocation == null || endLocation == null) {
            return false;
        }

        // Widen the allowed distance by the square root of the reported accuracy
        float extendedDistance = distanceInMeters;
        // An accuracy of 0 adds no margin. Example: a radius of 50 and an accuracy of 16 give 50 +
        // 4 = 54.
        if (startLocation.getAccuracy() != 0) {
            extendedDistance += Math.sqrt(startLocation.getAccuracy());
        }

        float distanceInMetersBetweenLocations = getDistanceInMetersBetweenLocations(startLocation, endLocation);
        // The comparison is strict, so a point exactly at the widened radius counts as outside.
        return distanceInMetersBetweenLocations < extendedDistance;
    }
}
