/*
 * Wraps a Google Play services client for the fused location API and publishes its connection
 * state on the event bus. Callers connect first. A successful connection posts a sticky status of
 * true. A failure logs the error code, posts a sticky false and passes the ConnectionResult to
 * subscribers through a resolve event. Once connected, callers can read the last location and
 * start updates with the listener set beforehand; stopping removes that same listener.
 */
package com.dn.drivenow.location.provider;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;

import com.dn.drivenow.event.GoogleApiClientDoResolveEvent;
import com.dn.drivenow.event.LogCrashlyticsException;
import com.dn.drivenow.event.sticky.LocationProviderStatusEvent;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.draledor.common.eventbus.SxEventBus;

/**
 * Provides methods to manage the google api client
 */
public class GoogleApiLocationProvider {

    public final GoogleApiClient googleApiClient;

    /**
     * This flag is only stored and returned here; callers set it and read it.
     */
    public boolean resolvingError;

    public com.google.android.gms.location.LocationListener locationListener;

    public final GoogleApiClient.ConnectionCallbacks connectionCallbacks = new GoogleApiClient.ConnectionCallbacks() {
        @Override
        public void onConnected(final Bundle bundle) {
            SxEventBus.postStickyEvent(new LocationProviderStatusEvent(true));
        }

        @Override
        public void onConnectionSuspended(final int cause) {
            final String msg = "Location api client connection suspended. Cause: " + cause;
            // A suspension is only logged; the sticky status stays as last posted.
            SxEventBus.postEvent(new LogCrashlyticsException(msg));
        }
    };

    public final GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener = new GoogleApiClient.OnConnectionFailedListener() {
        @Override
        public void onConnectionFailed(final ConnectionResult connectionResult) {
            final String error = "Location api client connection failed. Cause: " + connectionResult.getErrorCode();
            SxEventBus.postEvent(new LogCrashlyticsException(error));
            SxEventBus.postStickyEvent(new LocationProviderStatusEvent(false));
            SxEventBus.postEvent(new GoogleApiClientDoResolveEvent(connectionResult));
        }
    };

    public GoogleApiLocationProvider(final Context context) {
        googleApiClient = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(connectionCallbacks)
                .addOnConnectionFailedListener(onConnectionFailedListener)
                .addApi(com.google.android.gms.location.LocationServices.API)
                .build();
    }

    public void connect() {
        googleApiClient.connect();
    }

    public void disconnect() {
        if (googleApiClient.isConnecting() || googleApiClient.isConnected()) {
            googleApiClient.disconnect();
        }
    }

    public boolean isConnecting() {
        return googleApiClient.isConnecting();
    }

    public boolean isConnected() {
        return googleApiClient.isConnected();
    }

    public boolean isResolvingError() {
        return resolvingError;
    }

    public void setResolvingError(final boolean resolvingError) {
        this.resolvingError = resolvingError;
    }

    /**
     * Needs a connected client, and may return null when the fused provider has no fix yet.
     */
    public Location getLastKnownLocation() {
        //noinspection MissingPermission
        return LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
    }

    public void setLocationListener(final com.google.android.gms.location.LocationListener locationListener) {
        this.locationListener = locationListener;
    }

    /**
     * Registers the listener given to setLocationListener, so set it before calling this;
     * callbacks arrive on the main looper.
     */
    @SuppressWarnings("WeakerAccess")
    public void startLocationUpdates() {
        //noinspection MissingPermission
        LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, createLocationRequest(), locationListener, Looper.getMainLooper());
    }

    public void stopLocationUpdates() {
        // Removal uses the current listener field, so it must still hold the instance that
        // startLocationUpdates registered.
        LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, locationListener);
    }

    /**
     * The combined settings mean updates arrive at most once a second and only after the device
     * has moved at least 10 m, at high-accuracy priority.
     */
    public final LocationRequest createLocationRequest() {
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // fastest is the same interval which is requested
        locationRequest.setFastestInterval(1000L);
        locationRequest.setInterval(1000L);
        locationRequest.setSmallestDisplacement(10.0F);
        return locationRequest;
    }

}
