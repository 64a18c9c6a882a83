package com.dn.drivenow.plugincontroller;

import android.app.PendingIntent;
import android.content.Context;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.appkit.model.SxDnCar;
import com.dn.drivenow.appkit.model.SxDnLocation;
import com.dn.drivenow.event.GeofenceDoStartEvent;
import com.dn.drivenow.event.GeofenceDoStopEvent;
import com.dn.drivenow.event.GeofenceSetupFailedEvent;
import com.dn.drivenow.event.LogCrashlyticsException;
import com.dn.drivenow.event.sticky.ReservationChangedEvent;
import com.dn.drivenow.model.Reservation;
import com.dn.drivenow.util.ApplicationUtils;
import com.dn.drivenow.util.OcvaNotificationUtils;
import com.dn.drivenow.util.PermissionsUtils;
import com.draledor.common.eventbus.plugincontroller.SxPluginController;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.tasks.OnFailureListener;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;

import java.util.Calendar;
import java.util.Collections;

/**
 * Watches the surroundings of a reserved car: while a reservation waits for the customer, a geofence with the
 * reservation's unlock distance is laid around the car, and its {@link PendingIntent} (see
 * {@link OcvaNotificationUtils#getGeofencePendingIntent}) offers to open the car once the customer walks in.
 * A {@link ReservationChangedEvent} decides whether to start ({@link GeofenceDoStartEvent}) or stop
 * ({@link GeofenceDoStopEvent}) watching; a failed setup is posted as {@link GeofenceSetupFailedEvent}.
 */
public class GeofencingPluginController extends SxPluginController {

    public final Context context;
    public final GeofencingClient geofencingClient;
    public final ApplicationUtils applicationUtils;
    public final OcvaNotificationUtils ocvaNotificationUtils;
    public final PermissionsUtils permissionsUtils;

    /** Id of the geofence this controller has added (the reservation id), or null. */
    public String activeGeofenceId;
    /** Whether a geofence left over by an earlier run of the app has been removed already. */
    public boolean staleGeofenceRemoved;

    public GeofencingPluginController(Context context, GeofencingClient geofencingClient, ApplicationUtils applicationUtils,
                                      OcvaNotificationUtils ocvaNotificationUtils, PermissionsUtils permissionsUtils) {
        this.context = context;
        this.geofencingClient = geofencingClient;
        this.applicationUtils = applicationUtils;
        this.ocvaNotificationUtils = ocvaNotificationUtils;
        this.permissionsUtils = permissionsUtils;
    }

    @Subscribe
    public void onEvent(ReservationChangedEvent event) {
        final Reservation reservation = event.getReservation();
        if (shouldWatchReservation(reservation)) {
            if (!StringUtils.equals(activeGeofenceId, reservation.getReservationId())) {
                post(new GeofenceDoStartEvent(event));
            }
            return;
        }

        if (activeGeofenceId != null || !staleGeofenceRemoved) {
            post(new GeofenceDoStopEvent());
        }
    }

    @Subscribe
    public void onEvent(GeofenceDoStartEvent event) {
        final Reservation reservation = event.getReservationChangedEvent().getReservation();
        if (!shouldWatchReservation(reservation)) {
            return;
        }

        final String geofenceId = reservation.getReservationId();
        if (StringUtils.equals(activeGeofenceId, geofenceId)) {
            return;
        }

        // without the location permission there is nothing to watch; the next reservation update tries again
        if (!permissionsUtils.checkPermissionLocation(false, false, null, null)) {
            return;
        }

        removeGeofences();

        if (!geofenceId.equals(ocvaNotificationUtils.getGeofenceId())) {
            // a new reservation: its notification has not been shown yet
            ocvaNotificationUtils.setGeofenceId(geofenceId);
        }

        addGeofence(geofenceId, reservation);
    }

    @Subscribe
    public void onEvent(GeofenceDoStopEvent event) {
        removeGeofences();
    }

    @Subscribe
    public void onEvent(GeofenceSetupFailedEvent event) {
        activeGeofenceId = null;
        post(new LogCrashlyticsException("Geofence setup failed"));
    }

    public final void addGeofence(final String geofenceId, final Reservation reservation) {
        final GeofencingRequest request = createGeofencingRequest(geofenceId, reservation);
        final PendingIntent pendingIntent = ocvaNotificationUtils.getGeofencePendingIntent(context, geofenceId, DnApplication.getUserAuthToken());

        activeGeofenceId = geofenceId;
        try {
            geofencingClient.addGeofences(request, pendingIntent)
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            if (StringUtils.equals(activeGeofenceId, geofenceId)) {
                                post(new GeofenceSetupFailedEvent());
                            }
                        }
                    });
        } catch (SecurityException e) {
            post(new GeofenceSetupFailedEvent());
        }
    }

    public final GeofencingRequest createGeofencingRequest(String geofenceId, Reservation reservation) {
        final SxDnLocation carLocation = reservation.getCar().getLocation();
        final Geofence geofence = new Geofence.Builder()
                .setRequestId(geofenceId)
                .setCircularRegion(carLocation.getLatitude(), carLocation.getLongitude(), reservation.getUnlockDistance())
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER)
                .setExpirationDuration(getExpirationDuration(reservation))
                .build();

        return new GeofencingRequest.Builder()
                .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
                .addGeofence(geofence)
                .build();
    }

    /**
     * The geofence lasts as long as the reservation holds the car (as the server counts), or forever if that is unknown.
     */
    public final long getExpirationDuration(Reservation reservation) {
        final Calendar reservedUntil = reservation.getReservedUntil();
        final Calendar systemTime = reservation.getSystemTime();
        if (reservedUntil == null || systemTime == null) {
            return Geofence.NEVER_EXPIRE;
        }

        final long duration = reservedUntil.getTimeInMillis() - systemTime.getTimeInMillis();
        return duration > 0 ? duration : Geofence.NEVER_EXPIRE;
    }

    public final boolean isReservationTimeOver(Reservation reservation) {
        final Calendar reservedUntil = reservation.getReservedUntil();
        final Calendar systemTime = reservation.getSystemTime();
        return reservedUntil != null && systemTime != null && !systemTime.before(reservedUntil);
    }

    public final void removeGeofences() {
        String geofenceId = activeGeofenceId;
        if (geofenceId == null && !staleGeofenceRemoved) {
            geofenceId = ocvaNotificationUtils.getGeofenceId();
        }
        activeGeofenceId = null;
        staleGeofenceRemoved = true;

        if (StringUtils.isEmpty(geofenceId)) {
            return;
        }

        try {
            geofencingClient.removeGeofences(Collections.singletonList(geofenceId));
        } catch (SecurityException e) {
            post(new LogCrashlyticsException(e));
        }
    }

    /**
     * A reservation is watched while it waits for the customer to reach the car: reserved (free or paid), its time not
     * over, with a known car position.
     */
    public final boolean shouldWatchReservation(Reservation reservation) {
        if (reservation == null || reservation.getReservationId() == null) {
            return false;
        }

        if (!reservation.isReserved() && !reservation.isReservedPaid()) {
            return false;
        }

        if (isReservationTimeOver(reservation)) {
            return false;
        }

        final SxDnCar car = reservation.getCar();
        return car != null && car.getLocation() != null;
    }
}
