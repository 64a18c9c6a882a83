/*
 * Fetches the current reservation options when a ReservationOptionsDoGetEvent arrives and reports
 * the outcome back as events. The subscriber checks the in-flight flag and the auth token, then
 * getReservationOptions sets the flag and hands the request and listener to the reservation
 * manager. The listener clears the flag on success or failure. On success the options go out as a
 * one-off ReservationOptionsReturnedEvent and a sticky ReservationOptionsChangedEvent, and any
 * sticky failure event is removed; on failure an error-carrying returned event and a sticky
 * failure event are posted.
 */
package com.dn.drivenow.plugincontroller;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.appkit.exception.SxDnServerSideException;
import com.dn.drivenow.appkit.manager.reservation.SxDnReservationManager;
import com.dn.drivenow.appkit.model.SxDnError;
import com.dn.drivenow.appkit.model.SxDnReservationOptions;
import com.dn.drivenow.event.ReservationOptionsDoGetEvent;
import com.dn.drivenow.event.ReservationOptionsReturnedEvent;
import com.dn.drivenow.event.sticky.ReservationOptionsChangedEvent;
import com.dn.drivenow.event.sticky.ReservationOptionsRequestFailedEvent;
import com.dn.drivenow.util.ErrorUtils;
import com.dn.drivenow.util.LanguageUtils;
import com.draledor.common.eventbus.plugincontroller.SxPluginController;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReservationOptionsPluginController extends SxPluginController {

    private final SxDnReservationManager reservationManager;

    /**
     * Set before each request and cleared by onTransactionComplete; while it is true, further get
     * events are dropped rather than queued.
     */
    private boolean requestRunning = false;

    public ReservationOptionsPluginController(SxDnReservationManager reservationManager) {
        this.reservationManager = reservationManager;
    }

    /**
     * ASYNC mode runs this handler on a background thread, off the thread that posted the event.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(ReservationOptionsDoGetEvent reservationOptionsDoGetEvent) {
        if(requestRunning){
            return;
        }

        if(!DnApplication.hasAuthToken()){
            return;
        }

        getReservationOptions();
    }

    private final SxDnReservationManager.OnReservationOptionsReceivedListener listener = new SxDnReservationManager.OnReservationOptionsReceivedListener()  {

        @Override
        public void onSuccess(SxDnReservationOptions reservationOptions) {
            onTransactionComplete();
            post(new ReservationOptionsReturnedEvent(reservationOptions));
            postSticky(new ReservationOptionsChangedEvent(reservationOptions));
            // Removing the failure sticky after posting the new options means a later subscriber
            // sees only the success state, not a stale failure.
            removeStickyEvent(ReservationOptionsRequestFailedEvent.class);
        }

        @Override
        public void onFailure(Throwable throwable) {
            SxDnError error = new SxDnError();
            error.setErrorMessage(ErrorUtils.getDefaultErrorString());
            error.setException(throwable);
            // Starts from a generic message carrying the throwable; only a server-side exception
            // whose server error passes isReadableException swaps in the server's own error
            // object, and a null throwable keeps the generic error.
            if(throwable != null && ErrorUtils.isServerSideException(throwable)){
                SxDnServerSideException serverSideException = (SxDnServerSideException) throwable;
                if(ErrorUtils.isReadableException(serverSideException.getServerError())) {
                    error = serverSideException.getServerError();
                }
            }
            post(new ReservationOptionsReturnedEvent(error));
            postSticky(new ReservationOptionsRequestFailedEvent(throwable));
            onTransactionComplete();
        }

        @Override
        public void onCanceled(Throwable throwable) {

        }
    };

    private void onTransactionComplete() {
        requestRunning = false;
    }

    private void getReservationOptions(){
        requestRunning = true;

        reservationManager.getReservationOptions(DnApplication.getUserAuthToken(), LanguageUtils.getUserLanguageCode(), listener);
    }
}
