/*
 * Sends a lock command for a car when a CarLockEvent arrives, provided a token and the car exist
 * and the sticky reservation's isNoReservation() is false. A successful call does not report a
 * final result. Instead, the returned pending action id is forwarded as a
 * PendingActionReceivedEvent of type LOCK. Failures and unmet preconditions are answered with a
 * CarLockReturnedEvent carrying the car, with or without an error.
 */
package com.dn.drivenow.plugincontroller;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.appkit.manager.car.SxDnCarManager;
import com.dn.drivenow.appkit.model.SxDnCar;
import com.dn.drivenow.appkit.model.SxDnError;
import com.dn.drivenow.appkit.model.SxDnPendingAction;
import com.dn.drivenow.event.CarLockEvent;
import com.dn.drivenow.event.CarLockReturnedEvent;
import com.dn.drivenow.event.PendingActionReceivedEvent;
import com.dn.drivenow.event.sticky.ReservationChangedEvent;
import com.dn.drivenow.model.PendingActionType;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * PluginController to lock a car.
 */
public class CarLockPluginController extends AbstractServerRequestPluginController {

    public final SxDnCarManager carManager;
    /**
     * Set for each accepted event and cleared by endRequest().
     */
    public SxDnCar requestedCarForLock;

    public SxDnCarManager.OnRequestCarLockListener onLockCarReceivedListener = new SxDnCarManager.OnRequestCarLockListener() {
        @Override
        public void onSuccess(SxDnPendingAction pendingAction) {
            endRequest();

            post(new PendingActionReceivedEvent(pendingAction.getActionId(), PendingActionType.LOCK));
        }

        @Override
        public void onCanceled(Throwable throwable) {
        }

        @Override
        public void onFailure(Throwable throwable) {
            // report the error before endRequest() clears the requested car
            onErrorReceived(throwable);

            endRequest();
        }
    };

    /**
     * Constructor.
     *
     * @param carManager        the car manager.
     */
    public CarLockPluginController(SxDnCarManager carManager) {
        this.carManager = carManager;
    }

    @Override
    public void endRequest() {
        super.endRequest();
        // Because the car is cleared after super.endRequest(), any listener path that needs the
        // car must use it before calling endRequest().
        requestedCarForLock = null;
    }

    @Override
    public SxDnError getError(Throwable throwable) {
        // Every failure gets the same localized message, and the original throwable is kept as its
        // exception.
        SxDnError convertedError = new SxDnError();
        convertedError.setErrorMessage(DnApplication.getResourceFactory().getString(R.string.error_car_unlock_failed));
        convertedError.setException(throwable);
        return convertedError;
    }

    public final void lockCar() {
        beginRequest();

        carManager.requestCarLock(DnApplication.getUserAuthToken(), requestedCarForLock.getIdentifier(), onLockCarReceivedListener);
    }

    public final void onErrorReceived(Throwable throwable) {
        post(new CarLockReturnedEvent(getError(throwable), requestedCarForLock));
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(CarLockEvent event) {
        if (isRequestRunning()) {
            return;
        }

        this.requestedCarForLock = event.getCar();

        if (!shouldRunRequest()) {
            // Unmet preconditions are answered with an error-free CarLockReturnedEvent, and
            // requestedCarForLock stays set because no request was begun.
            onResponseReceived();
            return;
        }

        lockCar();
    }

    public final void onResponseReceived() {
        post(new CarLockReturnedEvent(requestedCarForLock));
    }

    public final boolean shouldRunRequest() {
        return (DnApplication.getUserAuthToken() != null && requestedCarForLock != null
                && getStickyEvent(ReservationChangedEvent.class) != null
                && !getStickyEvent(ReservationChangedEvent.class).getReservation().isNoReservation());
    }

}
