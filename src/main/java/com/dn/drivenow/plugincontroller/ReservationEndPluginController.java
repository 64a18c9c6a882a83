/*
 * Ends the active reservation through the reservation manager and tracks the request in the sticky
 * ReservationChangedEvent. A ReservationDoEndEvent passes only when an active reservation exists,
 * the status is not ENDING, no request is running and an auth token is stored. The request carries
 * the event's check group id and fee confirmation. While it runs, the status is ENDING and an end
 * dialog is requested. Success passes the server's pending action id on in a
 * PendingActionReceivedEvent typed END. Failure posts a sticky ReservationEndReturnedEvent with
 * the error. Both outcomes end the request and reset the status to NONE.
 */
package com.dn.drivenow.plugincontroller;

import com.dn.drivenow.appkit.manager.reservation.SxDnReservationManager;
import com.dn.drivenow.appkit.model.SxDnPendingAction;
import com.dn.drivenow.event.PendingActionReceivedEvent;
import com.dn.drivenow.event.ReservationDoEndEvent;
import com.dn.drivenow.event.action.dialog.ShowReservationEndDialogEvent;
import com.dn.drivenow.event.sticky.ReservationChangedEvent;
import com.dn.drivenow.event.sticky.ReservationEndReturnedEvent;
import com.dn.drivenow.model.PendingActionType;
import com.dn.drivenow.persistence.DnCustomerPreferences;
import com.dn.drivenow.util.LanguageUtils;
import com.dn.drivenow.util.ReservationUtils;

import org.greenrobot.eventbus.Subscribe;

/**
 * Plugin controller for handling do reservation end events
 */
public class ReservationEndPluginController extends AbstractServerRequestPluginController {

    public final SxDnReservationManager reservationManager;
    public final DnCustomerPreferences customerPreferences;

    public SxDnReservationManager.OnReservationPendingActionReceivedListener pendingActionListener = new SxDnReservationManager.OnReservationPendingActionReceivedListener() {

        @Override
        public void onSuccess(SxDnPendingAction pendingAction) {
            endRequest();
            onReservationPendingActionReceived(pendingAction);
        }

        @Override
        public void onFailure(Throwable e) {
            endRequest();
            postIdleReservationEventWithError(e);
        }

        @Override
        public void onCanceled(Throwable e) {
            // nop
        }
    };

    public ReservationEndPluginController(
            SxDnReservationManager reservationManager,
            DnCustomerPreferences customerPreferences) {
        this.reservationManager = reservationManager;
        this.customerPreferences = customerPreferences;
    }

    public final boolean hasAuthToken() {
        return customerPreferences.getUserAuthToken() != null;
    }

    /**
     * A missing sticky event blocks ending, and an ENDING status blocks a second end while one is
     * open.
     */
    public final boolean isEndable() {
        if (!ReservationUtils.activeReservationExists()) {
            return false;
        }

        ReservationChangedEvent reservationEvent = getStickyEvent(ReservationChangedEvent.class);
        return reservationEvent != null &&
                reservationEvent.getActionStatus() != ReservationChangedEvent.ActionStatus.ENDING;
    }

    @Subscribe
    public void onEvent(ReservationDoEndEvent event) {
        // Rejected events are dropped, and nothing is posted for them.
        if (!isEndable() || isRequestRunning()) {
            return;
        }

        if (!hasAuthToken()) {
            return;
        }

        endReservation(event);
    }

    public final void endReservation(ReservationDoEndEvent event) {
        // beginRequest comes first, so isRequestRunning already rejects repeats before the status
        // is set to ENDING.
        beginRequest();

        reservationManager.postEndReservation(customerPreferences.getUserAuthToken(),
                event.getCheckGroupId(),
                event.getEndRentalFeeConfirmed(),
                LanguageUtils.getUserLanguageCode(),
                pendingActionListener);

        postEndingReservation();
        // The dialog event is posted right after ENDING is set, not when the server answers.
        post(new ShowReservationEndDialogEvent());
    }

    public final void postIdleReservationEventWithError(Throwable e) {
        // The sticky returned event carries the value from getError(e), while the reservation
        // event stores the raw throwable.
        ReservationEndReturnedEvent event = new ReservationEndReturnedEvent(getError(e));
        postSticky(event);

        ReservationChangedEvent reservationEvent = getStickyEvent(ReservationChangedEvent.class);
        reservationEvent.setActionStatus(ReservationChangedEvent.ActionStatus.NONE);
        reservationEvent.setError(e);
        postSticky(reservationEvent);
    }

    public final void onReservationPendingActionReceived(SxDnPendingAction pendingAction) {
        // Success posts no ReservationEndReturnedEvent. The outcome is passed on as a pending
        // action id tagged END, posted non-sticky.
        post(new PendingActionReceivedEvent(pendingAction.getActionId(), PendingActionType.END));

        ReservationChangedEvent reservationEvent = getStickyEvent(ReservationChangedEvent.class);
        // Resetting to NONE lets isEndable pass again for a later end request.
        reservationEvent.setActionStatus(ReservationChangedEvent.ActionStatus.NONE);
        postSticky(reservationEvent);
    }

    public final void postEndingReservation() {
        ReservationChangedEvent reservationEvent = getStickyEvent(ReservationChangedEvent.class);
        reservationEvent.setActionStatus(ReservationChangedEvent.ActionStatus.ENDING);
        postSticky(reservationEvent);
    }
}
