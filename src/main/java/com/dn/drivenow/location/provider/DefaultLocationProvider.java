/*
 * Reads the passive provider's last known location from LocationManager after a location
 * permission check, and returns null when the check fails. A no-op listener is registered only
 * around that single read and removed right after it, so nothing stays subscribed between calls.
 */
package com.dn.drivenow.location.provider;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.dn.drivenow.event.permission.PermissionGrantedEvent;
import com.dn.drivenow.event.permission.PermissionType;
import com.dn.drivenow.util.PermissionsUtils;

/**
 * Default location provider that fetches the last known location of the passive provider
 * from the device.
 * <p>
 * Updates are only requested briefly while reading the last known location.
 */
public class DefaultLocationProvider {

    public static final String TAG = "DefaultLocationProvider";
    @SuppressWarnings("Unused")
    public final LocationManager locationManager;
    public final PermissionsUtils permissionsUtils;
    @SuppressWarnings("Unused")
    public final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // not used
        }
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            // not used
        }
        @Override
        public void onProviderEnabled(String provider) {
            // not used
        }
        @Override
        public void onProviderDisabled(String provider) {
            // not used
        }
    };

    public DefaultLocationProvider(final Context context) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.permissionsUtils = new PermissionsUtils();
    }

    public final boolean checkPermissions() {
        // Builds a location PermissionGrantedEvent tagged with TAG and passes it to
        // PermissionsUtils. The boolean this returns is the only gate in
        // retrieveLastKnownPassiveLocation.
        final PermissionGrantedEvent event = new PermissionGrantedEvent(PermissionType.LOCATION, DefaultLocationProvider.TAG);
        return permissionsUtils.checkPermissionLocation(false, false, event, null);
    }

    @SuppressWarnings("MissingPermission")
    public Location retrieveLastKnownPassiveLocation() {
        if (!checkPermissions()) {
            return null;
        }

        final String provider = LocationManager.PASSIVE_PROVIDER;

        // Registers the no-op listener on the passive provider with a 1000 ms minimum time and a
        // 50 m minimum distance. The removeUpdates call below must follow this so the listener
        // does not stay registered.
        locationManager.requestLocationUpdates(provider, 1000, 50, locationListener);

        // May be null when the device holds no cached fix for this provider.
        final Location location = locationManager.getLastKnownLocation(provider);

        locationManager.removeUpdates(locationListener);

        return location;
    }

}
