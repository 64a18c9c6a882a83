/*
 * Refreshes the current reservation on a ReservationDoUpdateEvent and publishes the result as the
 * sticky ReservationChangedEvent. The handler drops the event while a request is running or no
 * auth token is present. The listener clears the flag and maps the response: a null reservation
 * keeps the current sticky event with status NONE and its error cleared; an expired reservation
 * whose rental never started, or a server-side failure, becomes an empty RESERVATION_NONE
 * reservation; any other failure keeps the current sticky event with the error attached. A fetched
 * reservation keeps whatever action status the previous sticky event had.
 */
package com.dn.drivenow.plugincontroller;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.appkit.manager.reservation.SxDnReservationManager;
import com.dn.drivenow.appkit.model.SxDnReservation;
import com.dn.drivenow.event.ReservationDoUpdateEvent;
import com.dn.drivenow.event.sticky.ReservationChangedEvent;
import com.dn.drivenow.model.Reservation;
import com.dn.drivenow.util.LanguageUtils;
import com.draledor.common.eventbus.plugincontroller.SxPluginController;
import com.draledor.common.restservice.error.SxServerSideException;

import org.greenrobot.eventbus.Subscribe;

public class ReservationPluginController extends SxPluginController {

    private final SxDnReservationManager reservationManager;

    private boolean requestRunning = false;

    public ReservationPluginController(SxDnReservationManager reservationManager){
        this.reservationManager = reservationManager;
    }

    @Subscribe
    public void onEvent(ReservationDoUpdateEvent reservationDoUpdateEvent){

        if(requestRunning){
            return;
        }

        if(!DnApplication.hasAuthToken()){
            return;
        }

        getReservation();
    }

    private void getReservation(){
        requestRunning = true;
        reservationManager.getReservation(DnApplication.getUserAuthToken(), LanguageUtils.getUserLanguageCode(), listener);
    }

    private final SxDnReservationManager.OnReservationReceivedListener listener = new SxDnReservationManager.OnReservationReceivedListener() {
        @Override
        public void onSuccess(@javax.annotation.Nullable SxDnReservation reservation) {

            onTransactionComplete();

            // A missing reservation is not treated as none: the existing sticky event is re-posted
            // with a null error, or nothing is posted if there is no sticky event.
            if(reservation == null) {
                postSameReservationWithError(null);
                return;
            }

            // Expired and rental not started -> none reservation
            Reservation reservationModel = new Reservation(reservation);
            if (reservationModel.isExpiredAndNotRentalStarted()) {
                postEmptyReservation();
                return;
            }

            // Carrying over the previous status keeps an in-progress action such as PARKING or
            // PROLONGING visible across a refresh.
            ReservationChangedEvent reservationChangedEvent = new ReservationChangedEvent(reservationModel)
                    .actionStatus(getCurrentActionStatus());
            postSticky(reservationChangedEvent);
        }

        @Override
        public void onFailure(Throwable throwable) {
            onTransactionComplete();
            handleFailure(throwable);
        }

        @Override
        public void onCanceled(Throwable throwable) {

        }
    };

    private ReservationChangedEvent.ActionStatus getCurrentActionStatus(){

        ReservationChangedEvent stickyReservationChangedEvent = getStickyEvent(ReservationChangedEvent.class);
        // With no earlier sticky event, the status defaults to NONE.
        if(stickyReservationChangedEvent == null) return ReservationChangedEvent.ActionStatus.NONE;

        return stickyReservationChangedEvent.getActionStatus();
    }

    private void handleFailure(Throwable throwable){

        // A server-side exception clears the shown reservation, while any other throwable keeps
        // the last known one and attaches the error to it.
        if(throwable instanceof SxServerSideException){
            postEmptyReservation();
        }else{
            postSameReservationWithError(throwable);
        }
    }
    private void postEmptyReservation(){

        // The empty reservation is built from a bare RESERVATION_NONE status, and unlike the
        // success path no action status is carried over onto its event.
        SxDnReservation sxDnReservation = new SxDnReservation(SxDnReservation.Status.RESERVATION_NONE);
        Reservation reservation = new Reservation(sxDnReservation);

        ReservationChangedEvent reservationChangedEvent = new ReservationChangedEvent(reservation);
        postSticky(reservationChangedEvent);
    }

    private void postSameReservationWithError(Throwable throwable){

        ReservationChangedEvent stickyEvent = getStickyEvent(ReservationChangedEvent.class);
        // If no reservation was ever posted, the failure goes unreported.
        if(stickyEvent == null) return;
        stickyEvent
                .actionStatus(ReservationChangedEvent.ActionStatus.NONE)
                .error(throwable);

        postSticky(stickyEvent);
    }

    private void onTransactionComplete(){
        requestRunning = false;
    }
}
