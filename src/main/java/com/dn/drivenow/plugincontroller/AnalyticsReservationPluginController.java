/*
 * Turns reservation results (unlock, pending actions, end, park, handover, PIN entry) into
 * AnalyticsHelper events made of a category, an operation and an attempt number. The latest
 * reservation from ReservationChangedEvent decides the unlock category, and the last parking space
 * id is kept so the user property is written only when it changes. A shared attempt counter starts
 * at 1 and rises with each tracked result. It goes back to 1 after a success or a reservation
 * change, so consecutive failures are numbered 1, 2, 3 until one succeeds. Most handlers run on
 * background threads, so counter access is synchronized.
 */
package com.dn.drivenow.plugincontroller;

import com.dn.drivenow.analytics.DnAnalyticsEventTrackingConstants;
import com.dn.drivenow.analytics.util.AnalyticsHelper;
import com.dn.drivenow.appkit.exception.SxDnServerSideException;
import com.dn.drivenow.appkit.model.SxDnCar;
import com.dn.drivenow.appkit.model.SxDnError;
import com.dn.drivenow.appkit.model.SxDnReservation;
import com.dn.drivenow.event.CarUnlockDeniedEvent;
import com.dn.drivenow.event.CarUnlockReturnedEvent;
import com.dn.drivenow.event.PendingActionStatusUpdatedEvent;
import com.dn.drivenow.event.ReservationParkReturnedEvent;
import com.dn.drivenow.event.sticky.ReservationChangedEvent;
import com.dn.drivenow.event.sticky.ReservationEndReturnedEvent;
import com.dn.drivenow.event.sticky.ReservationHandoverReturnedEvent;
import com.dn.drivenow.model.PendingActionType;
import com.dn.drivenow.model.Reservation;
import com.dn.drivenow.util.ErrorUtils;
import com.dn.drivenow.util.ReservationUtils;
import com.draledor.common.eventbus.plugincontroller.SxPluginController;

import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Listen to every single "App/DriveNow/Reservation" event and do some analytics logic.
 *
 * Do not add business logic here, just calculate stuff and call AnalyticsHelper.methods().
 */
public class AnalyticsReservationPluginController extends SxPluginController {

    /**
     * Holds the number the next tracked attempt receives. Synchronizing on this object makes the
     * read, increment and reset steps atomic as a group, which the AtomicInteger alone would not
     * guarantee.
     */
    public final AtomicInteger attemptCount = new AtomicInteger(1);
    /**
     * Starts as a placeholder with status none, so getUnlockCategory has a reservation to inspect
     * before any ReservationChangedEvent arrives.
     */
    public Reservation reservation = new Reservation(SxDnReservation.Status.RESERVATION_NONE);
    public String parkingSpaceId;

    @Subscribe
    public void onEvent(ReservationChangedEvent event) {
        // A null reservation is ignored and the previous one kept. Posting an equal reservation
        // again leaves the attempt numbering untouched.
        if (event.getReservation() != null && !event.getReservation().equals(reservation)) {
            // Runs before the field is replaced. It compares the new car's parking space id with
            // the stored id, not with the old reservation.
            setParkingSpaceCustomDimension(event.getReservation().getCar());
            reservation = event.getReservation();
            resetAttemptCount();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(PendingActionStatusUpdatedEvent event) {
        // Only SUCCESS, TIMEOUT and ERROR are handled; any other status tracks nothing.
        switch (event.getStatus()) {
            case SUCCESS: {
                // On success this handler tracks only UNLOCK and PIN; other action types track
                // nothing here.
                switch (event.getActionType()) {
                    case UNLOCK:
                        trackAnalyticsEvent(getUnlockCategory(), /* unlock was successful, no error */null);
                        break;
                    case PIN:
                        trackAnalyticsEvent("PinEntryResult", /* pin entry was successful, no error */null);
                        break;
                }
                break;
            }
            case TIMEOUT:
            case ERROR: {
                // A missing error is replaced by the default one. This way a timeout or error is
                // never tracked as Success, and the attempt counter is not reset.
                SxDnError error = event.getError() != null ? event.getError() : ErrorUtils.getDefaultError();
                // getCategory returns null for PIN, so a failed or timed-out PIN action is not
                // tracked here, while a successful one is.
                trackAnalyticsEvent(getCategory(event.getActionType()), error);
                break;
            }
        }
    }

    /** ReservationEnd */

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(ReservationEndReturnedEvent event) {
        trackAnalyticsEvent(getReservationEndedCategory(), event.getError());
    }

    /** ReservationPark */

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(ReservationParkReturnedEvent event) {
        trackAnalyticsEvent("ReservationParkCarResult", event.getError());
    }

    /** ReservationHandover */

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(ReservationHandoverReturnedEvent event) {
        trackAnalyticsEvent("ReservationHandoverCarResult", event.getError());
    }

    /** ReservationUnlock */

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(CarUnlockReturnedEvent event) {
        trackAnalyticsEvent(getUnlockCategory(), event.getError());
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(CarUnlockDeniedEvent event) {
        // A denied unlock always counts as a failure: the counter is incremented but never reset,
        // and the operation names the cause of the denial.
        AnalyticsHelper.trackSimpleAnalyticsEvent(getUnlockCategory(),
                getUnlockDeniedOperation(event.cause),
                getAndIncrementAttemptCount());
    }

    /** PinEntry */

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(PostPinReturnedEvent event) {
        trackAnalyticsEvent("PinEntryResult", event.getError());
    }

    /** Helper methods */

    public final String getUnlockCategory() {
        // The checks run in order, so a handshake wins over rented, and the parking-space check
        // applies only to a car that is merely reserved. For example, a rented car standing in a
        // parking space still yields ReservationUnlockRentedCarResult.
        if (reservation.isHandshake()) {
            return "ReservationTakeOverCarResult";
        } else if (reservation.isRented()) {
            return "ReservationUnlockRentedCarResult";
        } else if (reservation.getCar() != null && reservation.getCar().isInParkingSpace()) {
            return "ReservationUnlockReservedParkingSpaceCarResult";
        } else {
            return "ReservationUnlockReservedCarResult";
        }
    }

    /**
     * Maps a pending action to the same category its returned-event handler uses. PIN and any
     * other type give null, which trackAnalyticsEvent treats as "do not track".
     */
    public final String getCategory(PendingActionType actionType) {
        switch (actionType) {
            case UNLOCK:
                return getUnlockCategory();
            case END:
                return getReservationEndedCategory();
            case PARK:
                return "ReservationParkCarResult";
            case HANDOVER:
                return "ReservationHandoverCarResult";
            case PIN:
                // fall-through
            default:
                return null;
        }
    }

    public final void setParkingSpaceCustomDimension(SxDnCar car) {
        // The update is skipped only when the new car has a non-null parking space id equal to the
        // stored one. A null car or a null id always reaches the write below, so the property is
        // written again even if it was already null.
        if (car != null && car.getParkingSpaceId() != null && car.getParkingSpaceId().equals(parkingSpaceId)) {
            // do not update custom dimension if everything stays the same
            return;
        }

        parkingSpaceId = car == null ? null : car.getParkingSpaceId();
        AnalyticsHelper.setUserProperty(DnAnalyticsEventTrackingConstants.USER_PROPERTY_PARKING_SPACE, parkingSpaceId);
    }

    /**
     * Unlike getAndUpdateAttemptCount, this never resets the counter; it serves the denied-unlock
     * case, which has no SxDnError.
     */
    public final String getAndIncrementAttemptCount() {
        synchronized (attemptCount) {
            return String.valueOf(attemptCount.getAndIncrement());
        }
    }

    /**
     * Returns the current number and increments it, then resets to 1 on success. Example: with the
     * counter at 3, a null error returns "3" and leaves 1, while an error returns "3" and leaves
     * 4.
     */
    public final String getAndUpdateAttemptCount(SxDnError error) {
        synchronized (attemptCount) {
            String result = String.valueOf(attemptCount.getAndIncrement());

            if (error == null) {
                resetAttemptCount();
            }
            return result;
        }
    }

    /**
     * The monitor is reentrant, so calling this from inside getAndUpdateAttemptCount's
     * synchronized block does not deadlock.
     */
    public final void resetAttemptCount() {
        synchronized (attemptCount) {
            attemptCount.set(1);
        }
    }

    public final void trackAnalyticsEvent(String category, SxDnError error) {
        // only track event if category is not null
        if (category == null) {
            // Returning before the counter is touched means an untracked result does not use up an
            // attempt number.
            return;
        }

        AnalyticsHelper.trackSimpleAnalyticsEvent(category, getResponseOperation(error), getAndUpdateAttemptCount(error));
    }

    /**
     * A null error means Success. A backend error gives FailedChecksResponse when it has a
     * failed-checks group, and FailedResponse otherwise. Anything else is reported as a network
     * failure.
     */
    public final String getResponseOperation(SxDnError error) {
        if (error == null) {
            return "Success";
        }

        if (isFailedBackendResponse(error)) {
            return error.getFailedChecksGroup() != null
                    ? "FailedChecksResponse"
                    : "FailedResponse";
        }

        return "FailedNetworkConnection";
    }

    public final String getUnlockDeniedOperation(CarUnlockDeniedEvent.Cause cause) {
        switch (cause) {
            case LOCATION_RADIUS:
                return "FailedOutsideRadius";
            case LOCATION_CONNECTION:
                return "FailedLocationDisabled";
            default:
                // Any other cause throws. A new Cause value therefore needs a case here, or no
                // denied-unlock event is tracked for it.
                throw new IllegalArgumentException("unknown cause: " + cause.name());
        }
    }

    public final boolean isFailedBackendResponse(SxDnError error) {
        return error.getException() instanceof SxDnServerSideException
                || error.getFailedChecksGroup() != null
                || error.getErrorCodeDetail() != null;
    }

    /**
     * Decided from the global reservation state through ReservationUtils, not from the reservation
     * field kept in this class.
     */
    public final String getReservationEndedCategory() {
        return ReservationUtils.isReservationInParkedStatus()
                ? "ReservationEndRentalCarWhenParkedResult"
                : "ReservationEndRentalCarWhenDrivingResult";
    }
}
