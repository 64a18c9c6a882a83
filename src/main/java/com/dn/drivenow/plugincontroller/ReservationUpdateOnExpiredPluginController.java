/*
 * Decides, when the app returns to the foreground, whether to show the reservation loading screen.
 * On stop it records a timestamp and whether a prolong, unlock or cancel action was in progress.
 * On start it shows loading only if the recorded time is no longer within the checker's maximum.
 * The current reservation must also be rented or rental ready, or pre-rented with a pending
 * action.
 */
package com.dn.drivenow.plugincontroller;

import com.dn.drivenow.event.ShowReservationLoadingEvent;
import com.dn.drivenow.event.lifecycle.AppStartedEvent;
import com.dn.drivenow.event.lifecycle.AppStoppedEvent;
import com.dn.drivenow.model.Reservation;
import com.dn.drivenow.util.DurationChecker;
import com.dn.drivenow.util.ReservationUtils;
import com.draledor.common.eventbus.plugincontroller.SxPluginController;

import org.greenrobot.eventbus.Subscribe;

/**
 * Shows the reservation loading when the app returns after having been suspended longer than the max background time.
 */
public class ReservationUpdateOnExpiredPluginController extends SxPluginController {

    public DurationChecker appSuspendDurationChecker = new DurationChecker(120000L);
    /**
     * Carries the in-progress state from stop to start, because the live action status is read
     * again at start.
     */
    public boolean pendingAction = false;

    public final boolean hasPendingAction() {
        // Either the flag saved at the last stop or a currently running prolong, unlock or cancel
        // action counts as pending.
        if (pendingAction) return true;
        switch (ReservationUtils.getActionStatus()) {
            case PROLONGING:
            case UNLOCKING:
            case CANCELING:
                return true;
            default:
                return false;
        }
    }

    public final boolean isAppSuspendedTimestampWithinMaxBackgroundTime() {
        return appSuspendDurationChecker.isTimestampWithinMaxTime();
    }

    public final boolean isReservationPreRented(Reservation reservation) {
        return reservation.isReserved() || reservation.isReservedPaid() || reservation.isReservedHandshake();
    }

    public final boolean isReservationRentedOrRentalReady(Reservation reservation) {
        return reservation.isRented() || reservation.isRentalReady();
    }

    @Subscribe
    public void onEvent(AppStartedEvent appStartedEvent) {
        if (!shouldShowLoading()) return;
        if (isAppSuspendedTimestampWithinMaxBackgroundTime()) return;
        // The flag is cleared and the timestamp reset only when loading is actually shown, so a
        // short absence leaves both untouched.
        pendingAction = false;

        appSuspendDurationChecker.resetTimestamp();
        post(new ShowReservationLoadingEvent());
    }

    public final boolean shouldShowLoading() {
        Reservation currentReservation = ReservationUtils.getReservation();
        if (currentReservation == null) return false;
        return isReservationRentedOrRentalReady(currentReservation)
                || (hasPendingAction() && isReservationPreRented(currentReservation));
    }

    @Subscribe
    public void onEvent(AppStoppedEvent appStoppedEvent) {
        appSuspendDurationChecker.generateTimestamp();
        // Captured at stop time, so an action that finished in the background still counts at the
        // next start.
        pendingAction = hasPendingAction();
    }
}
