/*
 * Sends a cancel-handshake request for the active reservation and mirrors its progress in the
 * sticky ReservationChangedEvent. A ReservationDoCancelHandshakeEvent starts the request only when
 * all of these hold: an active reservation exists, no handshake cancel is already marked, no
 * request is running and an auth token is stored. While the server call is open, the sticky event
 * carries HANDSHAKE_CANCELING. On success or failure the listener ends the request and resets the
 * status to NONE. It either installs the server's reservation or keeps the old one with the error
 * attached, and in both cases posts a ReservationCancelHandshakeReturnedEvent.
 */
package com.dn.drivenow.plugincontroller;

import com.dn.drivenow.appkit.manager.reservation.SxDnReservationManager;
import com.dn.drivenow.appkit.model.SxDnReservation;
import com.dn.drivenow.event.ReservationCancelHandshakeReturnedEvent;
import com.dn.drivenow.event.ReservationDoCancelHandshakeEvent;
import com.dn.drivenow.event.sticky.ReservationChangedEvent;
import com.dn.drivenow.model.Reservation;
import com.dn.drivenow.persistence.DnCustomerPreferences;
import com.dn.drivenow.util.LanguageUtils;
import com.dn.drivenow.util.ReservationUtils;
import com.draledor.common.eventbus.SxEventBus;

import org.greenrobot.eventbus.Subscribe;

/**
 * Plugin controller for handling do cancel handshake events
 */
public class ReservationCancelHandshakePluginController extends AbstractServerRequestPluginController {

    public final SxDnReservationManager reservationManager;
    public final DnCustomerPreferences customerPreferences;

    /**
     * Both callbacks call endRequest before posting the result, so isRequestRunning is already
     * false when subscribers react to it.
     */
    public SxDnReservationManager.OnReservationReceivedListener listener = new SxDnReservationManager.OnReservationReceivedListener() {

        @Override
        public void onSuccess(SxDnReservation reservation) {
            endRequest();
            postResult(reservation);
        }

        @Override
        public void onFailure(Throwable e) {
            endRequest();
            postResult(e);
        }

        @Override
        public void onCanceled(Throwable e) {
            // nop
        }
    };

    public ReservationCancelHandshakePluginController(
            SxDnReservationManager reservationManager,
            DnCustomerPreferences customerPreferences) {
        this.reservationManager = reservationManager;
        this.customerPreferences = customerPreferences;
    }

    public final boolean hasAuthToken() {
        return customerPreferences.getUserAuthToken() != null;
    }

    @Subscribe
    public void onEvent(ReservationDoCancelHandshakeEvent event) {
        // Duplicate requests are blocked twice over: by the HANDSHAKE_CANCELING status and by the
        // running-request flag. A missing auth token also drops the event.
        if (!shouldDoCancelHandshake() || isRequestRunning() || !hasAuthToken()) {
            return;
        }
        postCancelHandshakeReservation();
    }

    public final void postCancelHandshakeReservation() {
        // The request is marked running before the call and the status is set after it, so a
        // second trigger is rejected by isRequestRunning even before the status changes.
        beginRequest();

        reservationManager.postCancelHandshakeReservation(
                customerPreferences.getUserAuthToken(),
                LanguageUtils.getUserLanguageCode(),
                listener);

        ReservationChangedEvent reservationEvent = getStickyEvent(ReservationChangedEvent.class);
        reservationEvent.setActionStatus(ReservationChangedEvent.ActionStatus.HANDSHAKE_CANCELING);
        postSticky(reservationEvent);
    }

    public final boolean shouldDoCancelHandshake() {
        if (!ReservationUtils.activeReservationExists()) {
            return false;
        }

        ReservationChangedEvent reservationEvent = getStickyEvent(ReservationChangedEvent.class);
        // A missing sticky event counts as not allowed, just as an ongoing HANDSHAKE_CANCELING
        // does.
        return reservationEvent != null &&
                reservationEvent.getActionStatus() != ReservationChangedEvent.ActionStatus.HANDSHAKE_CANCELING;
    }

    public final void postResult(SxDnReservation reservation) {
        // On success, a new event wrapping the server's reservation with status NONE is posted in
        // place of the old sticky one, instead of changing the old one.
        postSticky(new ReservationChangedEvent(new Reservation(reservation)).actionStatus(ReservationChangedEvent.ActionStatus.NONE));

        // The returned event is posted non-sticky and without an error argument, unlike in the
        // failure path.
        SxEventBus.postEvent(new ReservationCancelHandshakeReturnedEvent());
    }

    public final void postResult(Throwable e) {
        // On failure the existing reservation is kept. Only the status and error change, and the
        // returned event carries the value from getError(e).
        ReservationChangedEvent reservationEvent = getStickyEvent(ReservationChangedEvent.class);
        reservationEvent.setActionStatus(ReservationChangedEvent.ActionStatus.NONE);
        reservationEvent.setError(e);

        postSticky(reservationEvent);
        SxEventBus.postEvent(new ReservationCancelHandshakeReturnedEvent(getError(e)));
    }
}
