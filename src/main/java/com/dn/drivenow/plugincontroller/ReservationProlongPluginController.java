/*
 * Extends the current reservation on a ReservationDoProlongReservationEvent, which
 * ProlongExpiredReservationActionReceivedEvent also triggers, and reflects progress in the sticky
 * ReservationChangedEvent. The handler requires a prolongable sticky reservation, no request in
 * flight and a user token; prolongReservation then sets the flag, sends the request and marks the
 * sticky event PROLONGING. The listener clears the flag and then either posts a fresh sticky event
 * for the returned reservation with status NONE, or resets the existing sticky event to NONE for a
 * null or RESERVATION_NONE response or a failure. Failures also show a notification with the
 * server error message.
 */
package com.dn.drivenow.plugincontroller;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.appkit.manager.reservation.SxDnReservationManager;
import com.dn.drivenow.appkit.model.SxDnReservation;
import com.dn.drivenow.event.ProlongExpiredReservationActionReceivedEvent;
import com.dn.drivenow.event.ReservationDoProlongReservationEvent;
import com.dn.drivenow.event.sticky.ReservationChangedEvent;
import com.dn.drivenow.model.Reservation;
import com.dn.drivenow.util.ErrorUtils;
import com.dn.drivenow.util.LanguageUtils;
import com.draledor.common.eventbus.SxEventBus;
import com.draledor.common.eventbus.plugincontroller.SxPluginController;

import org.greenrobot.eventbus.Subscribe;

public class ReservationProlongPluginController extends SxPluginController {

    private SxDnReservationManager reservationManager;

    private boolean requestRunning = false;

    public ReservationProlongPluginController(SxDnReservationManager reservationManager) {
        this.reservationManager = reservationManager;
    }

    @Subscribe
    public void onEvent(ReservationDoProlongReservationEvent event){
        // The token is read once and passed on, so the request uses the same value that passed the
        // null check.
        String userAuthToken = DnApplication.getUserAuthToken();

        if(!isProlongable() || requestRunning || userAuthToken == null) return;

        prolongReservation(userAuthToken);
    }

    @Subscribe
    public void onEvent(ProlongExpiredReservationActionReceivedEvent event){
        // Delegates through a new empty event, so the same checks apply.
        onEvent(new ReservationDoProlongReservationEvent());
    }

    /**
     * Returns false when there is no sticky event or no reservation in it, and otherwise defers to
     * the reservation's own isProlongable.
     */
    public boolean isProlongable(){

        ReservationChangedEvent reservationChangedEvent = getStickyEvent(ReservationChangedEvent.class);
        if(reservationChangedEvent == null) return false;

        Reservation currentReservation = reservationChangedEvent.getReservation();
        return currentReservation != null && currentReservation.isProlongable();
    }

    private void prolongReservation(String userAuthToken) {
        requestRunning = true;

        // The sticky event is read before the call, then mutated to PROLONGING and re-posted after
        // the request is handed to the manager; isProlongable has already ensured it is non-null.
        ReservationChangedEvent reservationChangedEvent = getStickyEvent(ReservationChangedEvent.class);

        reservationManager.postProlongReservation(userAuthToken, LanguageUtils.getUserLanguageCode(), receivedListener);

        reservationChangedEvent.setActionStatus(ReservationChangedEvent.ActionStatus.PROLONGING);
        postSticky(reservationChangedEvent);
    }

    /**
     * A new event replaces the sticky one instead of mutating it, so the reservation from the
     * response takes the place of the old one.
     */
    private void postProlongSuccessEvent(Reservation reservation){
        ReservationChangedEvent reservationChangedEvent = new ReservationChangedEvent(reservation);
        reservationChangedEvent.setActionStatus(ReservationChangedEvent.ActionStatus.NONE);
        postSticky(reservationChangedEvent);
    }

    SxDnReservationManager.OnReservationReceivedListener receivedListener = new SxDnReservationManager.OnReservationReceivedListener() {
        @Override
        public void onSuccess(@javax.annotation.Nullable SxDnReservation reservation) {
            onTransactionComplete();
            onReservationReceived(reservation);
        }

        @Override
        public void onFailure(Throwable throwable) {
            onTransactionComplete();
            postIdleStickyEvent();
            // The failure is shown as a notification through the static SxEventBus, and no error
            // is set on the sticky reservation event.
            SxEventBus.postEvent(new NotificationPluginController.ShowNotificationEvent(ErrorUtils.getServerErrorMessage(throwable)));
        }

        @Override
        public void onCanceled(Throwable throwable) {

        }
    };

    private void onReservationReceived(SxDnReservation reservation){

        if(isIntermediateReservationState(reservation)){
            postIdleStickyEvent();
        }else {
            postProlongSuccessEvent(new Reservation(reservation));
        }
    }

    /**
     * A null or RESERVATION_NONE response keeps the old reservation shown with status NONE rather
     * than replacing it with an empty one.
     */
    private boolean isIntermediateReservationState(SxDnReservation reservation){
        return (reservation == null || reservation.getStatus() == SxDnReservation.Status.RESERVATION_NONE);
    }

    private void postIdleStickyEvent(){
        ReservationChangedEvent reservationChangedEvent = getStickyEvent(ReservationChangedEvent.class);
        reservationChangedEvent.setActionStatus(ReservationChangedEvent.ActionStatus.NONE);
        postSticky(reservationChangedEvent);
    }

    private void onTransactionComplete(){
        requestRunning = false;
    }
}
