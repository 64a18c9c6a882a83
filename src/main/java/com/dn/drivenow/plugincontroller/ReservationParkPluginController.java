/*
 * Sends a park request for the active reservation on a ReservationDoParkEvent and tracks the
 * parking step through the sticky ReservationChangedEvent. The handler checks that parking is
 * possible, that no request is running and that a user token is stored. parkReservation then opens
 * the request, sends it with the event's check group id, marks the sticky event PARKING and posts
 * a dialog event without waiting for the response. The listener ends the request and posts either
 * a PendingActionReceivedEvent with the action id or a sticky ReservationParkReturnedEvent with
 * the error, resetting the sticky status to NONE in both cases.
 */
package com.dn.drivenow.plugincontroller;

import com.dn.drivenow.appkit.manager.reservation.SxDnReservationManager;
import com.dn.drivenow.appkit.model.SxDnPendingAction;
import com.dn.drivenow.event.PendingActionReceivedEvent;
import com.dn.drivenow.event.ReservationDoParkEvent;
import com.dn.drivenow.event.ReservationParkReturnedEvent;
import com.dn.drivenow.event.action.dialog.ShowReservationParkDialogEvent;
import com.dn.drivenow.event.sticky.ReservationChangedEvent;
import com.dn.drivenow.model.PendingActionType;
import com.dn.drivenow.persistence.DnCustomerPreferences;
import com.dn.drivenow.util.LanguageUtils;
import com.dn.drivenow.util.ReservationUtils;

import org.greenrobot.eventbus.Subscribe;

public class ReservationParkPluginController extends AbstractServerRequestPluginController{

    private final SxDnReservationManager reservationManager;
    private final DnCustomerPreferences customerPreferences;

    public ReservationParkPluginController(SxDnReservationManager reservationManager,
                                           DnCustomerPreferences customerSessionManager){
        this.reservationManager = reservationManager;
        this.customerPreferences = customerSessionManager;
    }

    /**
     * Without a thread mode, greenrobot EventBus runs this on the thread that posted the event.
     */
    @Subscribe
    public void onEvent(ReservationDoParkEvent event){

        if(!isEndable() || isRequestRunning()) return;

        if(!hasAuthToken()) return;

        parkReservation(event);
    }

    /**
     * Reads the token from customer preferences rather than DnApplication; only a null token fails
     * the check.
     */
    private boolean hasAuthToken(){
        String userAuthToken = customerPreferences.getUserAuthToken();
        return userAuthToken != null;
    }

    /**
     * Requires an active reservation and a sticky ReservationChangedEvent whose status is not
     * already PARKING, so a second park event during a running park is ignored before the request
     * flag is even checked.
     */
    private boolean isEndable(){

        if(!ReservationUtils.activeReservationExists()) return false;

        ReservationChangedEvent reservationChangedEvent = getStickyEvent(ReservationChangedEvent.class);
        return reservationChangedEvent != null
                && reservationChangedEvent.getActionStatus() != ReservationChangedEvent.ActionStatus.PARKING;
    }

    private void parkReservation(ReservationDoParkEvent event){

        // beginRequest comes before the call so the request counts as running before any callback;
        // the PARKING status and dialog are posted without waiting for the response.
        beginRequest();

        reservationManager.postParkReservation(customerPreferences.getUserAuthToken(),
                event.getCheckGroupId(), LanguageUtils.getUserLanguageCode(), listener);

        postParkingReservation();

        post(new ShowReservationParkDialogEvent());
    }

    SxDnReservationManager.OnReservationPendingActionReceivedListener listener = new SxDnReservationManager.OnReservationPendingActionReceivedListener() {
        @Override
        public void onSuccess(SxDnPendingAction pendingAction) {
            endRequest();
            onReservationReceived(pendingAction);
        }

        @Override
        public void onFailure(Throwable throwable) {
            endRequest();
            postIdleReservationEventWithError(throwable);
        }

        @Override
        public void onCanceled(Throwable throwable) {

        }
    };

    /**
     * Success only reports the pending action id tagged PARK; the sticky status returns to NONE so
     * parking can be requested again.
     */
    private void onReservationReceived(SxDnPendingAction pendingAction){

        post(new PendingActionReceivedEvent(pendingAction.getActionId(), PendingActionType.PARK));

        ReservationChangedEvent reservationChangedEvent = getStickyEvent(ReservationChangedEvent.class);
        reservationChangedEvent.setActionStatus(ReservationChangedEvent.ActionStatus.NONE);

        postSticky(reservationChangedEvent);
    }

    /**
     * The failure is reported twice: as a sticky ReservationParkReturnedEvent built by getError,
     * and stored on the sticky reservation event together with status NONE.
     */
    private void postIdleReservationEventWithError(Throwable throwable){

        postSticky(new ReservationParkReturnedEvent(getError(throwable)));

        ReservationChangedEvent reservationChangedEvent = getStickyEvent(ReservationChangedEvent.class);
        reservationChangedEvent.setActionStatus(ReservationChangedEvent.ActionStatus.NONE);
        reservationChangedEvent.setError(throwable);
        postSticky(reservationChangedEvent);
    }

    /**
     * Mutates the existing sticky event in place and re-posts it; isEndable has already confirmed
     * that the sticky event exists.
     */
    private void postParkingReservation(){

        ReservationChangedEvent reservationChangedEvent = getStickyEvent(ReservationChangedEvent.class);
        reservationChangedEvent.setActionStatus(ReservationChangedEvent.ActionStatus.PARKING);
        postSticky(reservationChangedEvent);
    }
}
