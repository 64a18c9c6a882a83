/*
 * Asks the server to make the reserved car give a blink signal when a CarBlinkSignalEvent arrives,
 * and reports the outcome with a CarBlinkSignalReturnedEvent. The reservation is read from the
 * sticky ReservationChangedEvent, so the car signalled is the one in the reservation last posted
 * there. The subscriber drops events while a request runs, then checks the token, reservation, car
 * and status before calling the car manager. The listener turns both a refused operation and a
 * transport failure into an error event, and a success into an event without error.
 */
package com.dn.drivenow.plugincontroller;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.appkit.manager.car.SxDnCarManager;
import com.dn.drivenow.appkit.model.SxDnCarOperationResponse;
import com.dn.drivenow.event.CarBlinkSignalEvent;
import com.dn.drivenow.event.CarBlinkSignalReturnedEvent;
import com.dn.drivenow.event.sticky.ReservationChangedEvent;
import com.dn.drivenow.model.Reservation;

import org.greenrobot.eventbus.Subscribe;

/**
 * PluginController to request a blink signal from the reserved car.
 */
public class CarBlinkSignalPluginController extends AbstractServerRequestPluginController {

    public final SxDnCarManager carManager;

    public SxDnCarManager.OnRequestCarSignalListener receivedListener = new SxDnCarManager.OnRequestCarSignalListener() {
        @Override
        public void onSuccess(SxDnCarOperationResponse carOperationResponse) {
            // A response that arrives but reports no success still becomes an error event;
            // getError is given null because there is no throwable on this path.
            if (carOperationResponse.isSuccess() == false) {
                post(new CarBlinkSignalReturnedEvent(getError(null)));

                endRequest();
            } else {
                post(new CarBlinkSignalReturnedEvent());

                endRequest();
            }
        }

        @Override
        public void onCanceled(Throwable throwable) {
        }

        @Override
        public void onFailure(Throwable throwable) {
            post(new CarBlinkSignalReturnedEvent(getError(throwable)));

            endRequest();
        }
    };

    /**
     * Constructor.
     *
     * @param carManager        the car manager.
     */
    public CarBlinkSignalPluginController(SxDnCarManager carManager) {
        this.carManager = carManager;
    }

    /**
     * Relies on isSignallingPossible() having held, since the reservation and its car are
     * dereferenced without checks.
     */
    public final void doCarBlinkSignal() {
        Reservation reservation = getReservation();

        beginRequest();

        carManager.requestCarSignal(DnApplication.getUserAuthToken(),
                reservation.getCar().getIdentifier(),
                receivedListener);
    }

    @SuppressWarnings("unchecked")
    public final Reservation getReservation() {
        ReservationChangedEvent reservationChangedEvent = getStickyEvent(ReservationChangedEvent.class);

        return (reservationChangedEvent == null) ? null
                : reservationChangedEvent.getReservation();
    }

    public final boolean isSignallingPossible() {
        Reservation reservation = getReservation();
        return (DnApplication.getUserAuthToken() != null
                && reservation != null
                && reservation.getCar() != null
                && reservation.getStatus() != null);
    }

    @Subscribe
    public void onEvent(CarBlinkSignalEvent event) {
        if (isRequestRunning()) {
            return;
        }

        if (!isSignallingPossible()) {
            // When signalling is not possible, the event is answered with a null argument, so it
            // gets a reply without any server call.
            post(new CarBlinkSignalReturnedEvent(null));
            return;
        }

        doCarBlinkSignal();
    }
}
