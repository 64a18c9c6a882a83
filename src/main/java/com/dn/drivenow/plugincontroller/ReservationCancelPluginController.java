/*
 * Cancels the current reservation on the server and keeps the sticky ReservationChangedEvent in
 * step with the request. A ReservationDoCancelReservationEvent passes only when isCancelable
 * holds, no request is running and an auth token is stored. cancelReservation then sets
 * requestRunning, sends the payment type to the reservation manager and marks the sticky event
 * CANCELING. On both outcomes the listener clears requestRunning and posts a
 * ReservationCancelReturnedEvent. Success publishes the returned reservation and asks the selected
 * city to update. Failure resets the status to NONE and shows either a cancel dialog or a
 * notification.
 */
package com.dn.drivenow.plugincontroller;

import com.dn.drivenow.appkit.exception.SxDnServerSideException;
import com.dn.drivenow.appkit.manager.reservation.SxDnReservationManager;
import com.dn.drivenow.appkit.model.SxDnReservation;
import com.dn.drivenow.event.CityDoUpdateEvent;
import com.dn.drivenow.event.ReservationCancelReturnedEvent;
import com.dn.drivenow.event.ReservationDoCancelReservationEvent;
import com.dn.drivenow.event.TrackAdjustEvent;
import com.dn.drivenow.event.action.dialog.ShowCancelReservationDialogEvent;
import com.dn.drivenow.event.sticky.CitySelectedEvent;
import com.dn.drivenow.event.sticky.ReservationChangedEvent;
import com.dn.drivenow.model.Reservation;
import com.dn.drivenow.persistence.DnCustomerPreferences;
import com.dn.drivenow.util.ErrorUtils;
import com.dn.drivenow.util.LanguageUtils;
import com.draledor.common.eventbus.SxEventBus;
import com.draledor.common.eventbus.plugincontroller.SxPluginController;

import org.greenrobot.eventbus.Subscribe;

/**
 * Plugin controller for handling do cancel reservation events
 */
public class ReservationCancelPluginController extends SxPluginController {

    public final SxDnReservationManager reservationManager;
    public final DnCustomerPreferences customerPreferences;
    /**
     * Set before the server call and cleared first in both result callbacks. While it is true,
     * further cancel events are dropped.
     */
    public boolean requestRunning = false;

    public SxDnReservationManager.OnReservationReceivedListener listener = new SxDnReservationManager.OnReservationReceivedListener() {

        // The flag is cleared before any event is posted, so subscribers reacting to the returned
        // event or the new reservation can already start another cancel.
        @Override
        public void onSuccess(SxDnReservation reservation) {
            onTransactionComplete();
            postReturnedEvent();
            onReservationReceived(new Reservation(reservation));
            postRentalItemsRefresh();
        }

        @Override
        public void onFailure(Throwable e) {
            onTransactionComplete();
            postReturnedEvent();
            // Resetting from CANCELING to NONE makes isCancelable pass again, so a later cancel,
            // for example one from the payment-type dialog, is not dropped.
            postIdleReservationEvent();
            handleServerSideException(e);
        }

        @Override
        public void onCanceled(Throwable e) {
            // nop
        }
    };

    public ReservationCancelPluginController(
            SxDnReservationManager reservationManager,
            DnCustomerPreferences customerPreferences) {
        this.reservationManager = reservationManager;
        this.customerPreferences = customerPreferences;
    }

    public final boolean hasAuthToken() {
        return customerPreferences.getUserAuthToken() != null;
    }

    /**
     * Falls back to NONE when no ReservationChangedEvent has been posted yet.
     */
    public final ReservationChangedEvent.ActionStatus getCurrentActionStatus() {
        ReservationChangedEvent.ActionStatus status = ReservationChangedEvent.ActionStatus.NONE;
        ReservationChangedEvent reservationEvent = getStickyEvent(ReservationChangedEvent.class);
        if (reservationEvent != null) {
            status = reservationEvent.getActionStatus();
        }
        return status;
    }

    /**
     * The caller must pass an event with a non-null reservation. isCancelable makes sure of this
     * by checking isReservationPresent first.
     */
    public final boolean isContainingCar(ReservationChangedEvent reservationEvent) {
        return reservationEvent.getReservation().getCar() != null;
    }

    public final boolean isCancelRequested(ReservationChangedEvent reservationEvent) {
        return reservationEvent.getActionStatus() == ReservationChangedEvent.ActionStatus.CANCELING;
    }

    public final boolean isIntermediateState(ReservationChangedEvent reservationEvent) {
        Reservation reservation = reservationEvent.getReservation();
        return isIntermediateState(reservation);
    }

    /**
     * True for a null reservation or one with status RESERVATION_NONE, which is the status of the
     * placeholder posted in onReservationReceived.
     */
    public final boolean isIntermediateState(Reservation reservation) {
        return reservation == null || null != reservation && reservation.getStatus() == SxDnReservation.Status.RESERVATION_NONE;
    }

    public final boolean isReservationPresent(ReservationChangedEvent reservationEvent) {
        return null != reservationEvent && reservationEvent.getReservation() != null;
    }

    public boolean isCancelable() {
        ReservationChangedEvent reservationEvent = getStickyEvent(ReservationChangedEvent.class);

        // The checks run left to right and short-circuit, so the car and status checks only ever
        // see an event that holds a reservation. For example, a reservation with a car and a
        // status other than RESERVATION_NONE, whose event is at NONE, is cancelable; the same
        // reservation at CANCELING is not.
        return isReservationPresent(reservationEvent) && isContainingCar(reservationEvent) &&
                !isIntermediateState(reservationEvent) && !isCancelRequested(reservationEvent);
    }

    @Subscribe
    public void onEvent(ReservationDoCancelReservationEvent event) {
        // The event is dropped without feedback while a cancel is pending, whether that shows in
        // the sticky status or in the running flag.
        if (!isCancelable() || requestRunning) {
            return;
        }

        if (!hasAuthToken()) {
            return;
        }

        cancelReservation(event.getPaymentType());
    }

    public final void cancelReservation(String paymentType) {
        // Set before the call, so a cancel event arriving while the request is open is rejected.
        requestRunning = true;

        reservationManager.postCancelReservation(
                customerPreferences.getUserAuthToken(),
                LanguageUtils.getUserLanguageCode(),
                paymentType,
                listener);

        // CANCELING makes isCancelable false until a result callback replaces the sticky event or
        // resets its status.
        postCancelingReservation();
    }

    public final void onReservationReceived(Reservation reservation) {

        // A null or RESERVATION_NONE result is not published as is. It is replaced by a fresh
        // placeholder reservation with status RESERVATION_NONE.
        if (isIntermediateState(reservation)) {
            // no usable reservation, so post an empty one
            postSticky(new ReservationChangedEvent(new Reservation(SxDnReservation.Status.RESERVATION_NONE)));

        } else {
            ReservationChangedEvent reservationEvent = new ReservationChangedEvent(reservation).
                    actionStatus(ReservationChangedEvent.ActionStatus.NONE);

            postSticky(reservationEvent);

            // The sticky event is read back after posting, and the tracking event with
            // RESERVATION_CANCEL_EVENT_TOKEN is sent only if that event holds a reservation.
            ReservationChangedEvent rInfo = this.getStickyEvent(ReservationChangedEvent.class);
            if (rInfo.getReservation() != null) {
                post(new TrackAdjustEvent(TrackAdjustEvent.RESERVATION_CANCEL_EVENT_TOKEN));
            }
        }
    }

    public final void onTransactionComplete() {
        requestRunning = false;
    }

    public final void postRentalItemsRefresh() {
        // Nothing is refreshed when no city is selected or the selected event has no city.
        CitySelectedEvent citySelectedEvent = getStickyEvent(CitySelectedEvent.class);
        if (citySelectedEvent != null && citySelectedEvent.getCity() != null) {
            post(new CityDoUpdateEvent(citySelectedEvent.getCity()));
        }
    }

    public final void postReturnedEvent() {
        post(new ReservationCancelReturnedEvent());
    }

    public final void postCancelingReservation() {
        ReservationChangedEvent reservationEvent = getStickyEvent(ReservationChangedEvent.class);
        reservationEvent.setActionStatus(ReservationChangedEvent.ActionStatus.CANCELING);
        postSticky(reservationEvent);
    }

    public final void postIdleReservationEvent() {
        ReservationChangedEvent reservationEvent = getStickyEvent(ReservationChangedEvent.class);
        reservationEvent.setActionStatus(ReservationChangedEvent.ActionStatus.NONE);
        postSticky(reservationEvent);
    }

    public final void handleServerSideException(Throwable e) {
        // Only a server-side error whose detail code is reservation.payment_type_required gets
        // special handling, and the isServerSideException check comes before the cast. That code
        // reopens the cancel dialog for the current reservation with the flag true, or falls back
        // to a notification when no sticky reservation event exists. Every other error, including
        // a null one, ends in a notification with the text from ErrorUtils.getServerErrorMessage.
        if (null != e && ErrorUtils.isServerSideException(e)) {
            SxDnServerSideException ex = (SxDnServerSideException) e;
            if ("reservation.payment_type_required".equals(ex.getServerError().getErrorCodeDetail())) {
                ReservationChangedEvent reservationEvent = getStickyEvent(ReservationChangedEvent.class);
                if (null == reservationEvent) {
                    SxEventBus.postEvent(new NotificationPluginController.ShowNotificationEvent(ErrorUtils.getServerErrorMessage(e)));
                } else {
                    post(new ShowCancelReservationDialogEvent(reservationEvent.getReservation(), true));
                }
                return;
            }
        }
        SxEventBus.postEvent(new NotificationPluginController.ShowNotificationEvent(ErrorUtils.getServerErrorMessage(e)));
    }
}
