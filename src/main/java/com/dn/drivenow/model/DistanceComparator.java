/*
 * Orders location-based rental items by straight-line distance from a fixed centre, nearest first.
 * The centre is taken once, from either a LatLng or an Android Location.
 */
package com.dn.drivenow.model;

import android.location.Location;

import com.dn.drivenow.appkit.model.LocationBasedRentalItem;
import com.dn.drivenow.location.LocationUtils;
import com.google.android.gms.maps.model.LatLng;

import java.util.Comparator;

public class DistanceComparator implements Comparator<LocationBasedRentalItem> {

    public final double centerLatitude;
    public final double centerLongitude;

    public DistanceComparator(LatLng center) {
        this.centerLatitude = center.latitude;
        this.centerLongitude = center.longitude;
    }

    public DistanceComparator(Location centerLocation) {
        this.centerLatitude = centerLocation.getLatitude();
        this.centerLongitude = centerLocation.getLongitude();
    }

    @Override
    public int compare(LocationBasedRentalItem item1, LocationBasedRentalItem item2) {
        // The same reference returns 0 at once, with no distance work.
        if (item1 == item2) {
            return 0;
        }
        // Both distances are worked out again on every comparison, so a sort of n items does about
        // n log n distance calculations. Float.compare places NaN after all other values.
        int result = Float.compare(calculateDistance(item1), calculateDistance(item2));
        return result;
    }

    /**
     * Public so callers can get the same metre value that the ordering uses.
     */
    public final float calculateDistance(LocationBasedRentalItem item) {
        return LocationUtils.getLinearDistanceInMeters(this.centerLatitude, this.centerLongitude,
                item.getLatitude(), item.getLongitude());
    }
}
