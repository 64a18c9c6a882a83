/*
 * Asks the server to hand over the active reservation and reflects the request in the sticky
 * ReservationChangedEvent. A ReservationDoHandoverEvent starts the request only when an active
 * reservation exists, the status is not HANDING_OVER, no request is running and an auth token is
 * stored. The request sends the event's check group id and the user's language, and the sticky
 * status becomes HANDING_OVER. The listener ends the request and then either passes on the
 * returned pending action id typed HANDOVER, or posts a sticky ReservationHandoverReturnedEvent
 * and attaches the error. Both outcomes reset the status to NONE.
 */
package com.dn.drivenow.plugincontroller;

import com.dn.drivenow.appkit.manager.reservation.SxDnReservationManager;
import com.dn.drivenow.appkit.model.SxDnPendingAction;
import com.dn.drivenow.event.PendingActionReceivedEvent;
import com.dn.drivenow.event.ReservationDoHandoverEvent;
import com.dn.drivenow.event.sticky.ReservationChangedEvent;
import com.dn.drivenow.event.sticky.ReservationHandoverReturnedEvent;
import com.dn.drivenow.model.PendingActionType;
import com.dn.drivenow.persistence.DnCustomerPreferences;
import com.dn.drivenow.util.LanguageUtils;
import com.dn.drivenow.util.ReservationUtils;

import org.greenrobot.eventbus.Subscribe;

/**
 * Plugin controller for handling do handover events
 */
public class ReservationHandoverPluginController extends AbstractServerRequestPluginController {

    public final SxDnReservationManager reservationManager;
    public final DnCustomerPreferences customerPreferences;

    /**
     * Both callbacks call endRequest before posting, so the running flag is already clear when
     * subscribers react.
     */
    public SxDnReservationManager.OnReservationPendingActionReceivedListener listener = new SxDnReservationManager.OnReservationPendingActionReceivedListener() {

        @Override
        public void onSuccess(SxDnPendingAction pendingAction) {
            endRequest();
            postResult(pendingAction);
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

    public ReservationHandoverPluginController(
            SxDnReservationManager reservationManager,
            DnCustomerPreferences customerPreferences) {
        this.reservationManager = reservationManager;
        this.customerPreferences = customerPreferences;
    }

    public final boolean hasAuthToken() {
        return customerPreferences.getUserAuthToken() != null;
    }

    @Subscribe
    public void onEvent(ReservationDoHandoverEvent event) {
        // All three conditions must hold; otherwise the event is dropped and nothing is posted.
        if (!shouldDoHandover() || isRequestRunning() || !hasAuthToken()) {
            return;
        }
        postHandoverReservation(event);
    }

    public final void postHandoverReservation(ReservationDoHandoverEvent event) {
        // Marked running before the server call, so repeats are rejected at once.
        beginRequest();

        reservationManager.postHandoverReservation(customerPreferences.getUserAuthToken(),
                event.getCheckGroupId(),
                LanguageUtils.getUserLanguageCode(),
                listener);

        //Set temporary state
        ReservationChangedEvent reservationEvent = getStickyEvent(ReservationChangedEvent.class);
        // shouldDoHandover checks for HANDING_OVER, so it blocks new handovers until a result
        // callback resets the status to NONE.
        reservationEvent.setActionStatus(ReservationChangedEvent.ActionStatus.HANDING_OVER);
        postSticky(reservationEvent);
    }

    public final boolean shouldDoHandover() {
        if (!ReservationUtils.activeReservationExists()) {
            return false;
        }
        ReservationChangedEvent reservationEvent = getStickyEvent(ReservationChangedEvent.class);
        // A missing sticky event means no handover is started.
        return reservationEvent != null &&
                reservationEvent.getActionStatus() != ReservationChangedEvent.ActionStatus.HANDING_OVER;
    }

    public final void postResult(SxDnPendingAction pendingAction) {
        // Success yields only a pending action id, posted non-sticky with the HANDOVER type. No
        // ReservationHandoverReturnedEvent is posted on this path.
        post(new PendingActionReceivedEvent(pendingAction.getActionId(), PendingActionType.HANDOVER));

        ReservationChangedEvent reservationEvent = getStickyEvent(ReservationChangedEvent.class);
        reservationEvent.setActionStatus(ReservationChangedEvent.ActionStatus.NONE);
        postSticky(reservationEvent);
    }

    public final void postResult(Throwable e) {
        // Failure first posts the returned event sticky with the value from getError(e), then
        // keeps the reservation, resets the status to NONE and stores the raw error.
        ReservationHandoverReturnedEvent event = new ReservationHandoverReturnedEvent(getError(e));
        postSticky(event);

        ReservationChangedEvent reservationEvent = getStickyEvent(ReservationChangedEvent.class);
        reservationEvent.setActionStatus(ReservationChangedEvent.ActionStatus.NONE);
        reservationEvent.setError(e);
        postSticky(reservationEvent);
    }
}
