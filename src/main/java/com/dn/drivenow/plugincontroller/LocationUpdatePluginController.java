package com.dn.drivenow.plugincontroller;

import android.location.Location;

import com.dn.drivenow.event.LocationUpdatesDoStartEvent;
import com.dn.drivenow.event.LocationUpdatesDoStopEvent;
import com.dn.drivenow.event.lifecycle.AppStartedEvent;
import com.dn.drivenow.event.permission.PermissionGrantedEvent;
import com.dn.drivenow.event.permission.PermissionType;
import com.dn.drivenow.event.sticky.LocationProviderStatusEvent;
import com.dn.drivenow.location.LocationUtils;
import com.dn.drivenow.location.provider.GoogleApiLocationProvider;
import com.dn.drivenow.util.PermissionsUtils;
import com.draledor.common.eventbus.plugincontroller.SxPluginController;
import com.google.android.gms.location.LocationListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Runs the location updates of the {@link GoogleApiLocationProvider}.
 * <p>
 * {@link LocationUpdatesDoStartEvent} connects the provider (which answers with the sticky
 * {@link LocationProviderStatusEvent}) and, once the location permission is granted (it is asked for, with the start
 * event to post again on success), starts the updates; every location goes on the bus through
 * {@link LocationUtils#postLocationUpdate} (sticky {@code LocationChangedEvent}, mock locations filtered).
 * {@link LocationUpdatesDoStopEvent} stops them; they start again when the app comes back ({@link AppStartedEvent}).
 */
public class LocationUpdatePluginController extends SxPluginController {

    public final GoogleApiLocationProvider googleApiLocationProvider;
    public final PermissionsUtils permissionsUtils;

    /** Location updates are wanted (started and not stopped). */
    public boolean locationUpdatesRequested;
    /** Location updates run at the provider. */
    public boolean locationUpdatesRunning;
    /** Location updates were stopped with the app and start again when it comes back. */
    public boolean resumeOnAppStart;

    public final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            LocationUtils.postLocationUpdate(location);
        }
    };

    public LocationUpdatePluginController(GoogleApiLocationProvider googleApiLocationProvider, PermissionsUtils permissionsUtils) {
        this.googleApiLocationProvider = googleApiLocationProvider;
        this.permissionsUtils = permissionsUtils;
        this.googleApiLocationProvider.setLocationListener(locationListener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LocationUpdatesDoStartEvent event) {
        locationUpdatesRequested = true;
        resumeOnAppStart = false;
        connectProviderIfNeeded();

        // asks for the permission if needed; this event comes again once it is granted
        if (!permissionsUtils.checkPermissionLocation(true, false, new LocationUpdatesDoStartEvent(), null)) {
            return;
        }

        if (locationUpdatesRunning) {
            postLastKnownLocation();
            return;
        }

        startLocationUpdatesIfPossible();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LocationUpdatesDoStopEvent event) {
        resumeOnAppStart = locationUpdatesRequested;
        locationUpdatesRequested = false;
        stopLocationUpdates();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LocationProviderStatusEvent event) {
        if (!event.isLocationProviderAvailable()) {
            locationUpdatesRunning = false;
            return;
        }

        startLocationUpdatesIfPossible();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PermissionGrantedEvent event) {
        if (!event.isOfType(PermissionType.LOCATION)) {
            return;
        }

        locationUpdatesRequested = true;
        connectProviderIfNeeded();
        startLocationUpdatesIfPossible();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppStartedEvent event) {
        if (!resumeOnAppStart) {
            return;
        }

        resumeOnAppStart = false;
        post(new LocationUpdatesDoStartEvent());
    }

    public final void connectProviderIfNeeded() {
        if (googleApiLocationProvider.isConnected() || googleApiLocationProvider.isConnecting()) {
            return;
        }

        // while Play services resolves a failed connection, the resolution connects again
        if (googleApiLocationProvider.isResolvingError()) {
            return;
        }

        googleApiLocationProvider.connect();
    }

    public final void startLocationUpdatesIfPossible() {
        if (!locationUpdatesRequested || locationUpdatesRunning) {
            return;
        }

        if (!googleApiLocationProvider.isConnected()) {
            return;
        }

        if (!permissionsUtils.checkPermissionLocation(false, false, null, null)) {
            return;
        }

        postLastKnownLocation();
        googleApiLocationProvider.startLocationUpdates();
        locationUpdatesRunning = true;
    }

    public final void postLastKnownLocation() {
        if (!googleApiLocationProvider.isConnected()) {
            return;
        }

        final Location lastKnownLocation = googleApiLocationProvider.getLastKnownLocation();
        if (lastKnownLocation != null) {
            LocationUtils.postLocationUpdate(lastKnownLocation);
        }
    }

    public final void stopLocationUpdates() {
        if (!locationUpdatesRunning) {
            return;
        }

        locationUpdatesRunning = false;
        if (googleApiLocationProvider.isConnected()) {
            googleApiLocationProvider.stopLocationUpdates();
        }
    }
}
