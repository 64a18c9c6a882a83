/*
 * Asks the server to refuel a car when a CarRefuelDoRunEvent arrives, provided no request is
 * running, a token exists, a car is given and a reservation is active. Nothing is posted back.
 * Success only ends the request, and failure ends it and hands the throwable to postResult.
 */
package com.dn.drivenow.plugincontroller;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.appkit.manager.car.SxDnCarManager;
import com.dn.drivenow.appkit.model.SxDnCar;
import com.dn.drivenow.appkit.model.SxDnCarOperationResponse;
import com.dn.drivenow.event.CarRefuelDoRunEvent;
import com.dn.drivenow.util.ReservationUtils;

import org.greenrobot.eventbus.Subscribe;

/**
 * PluginController to refuel a car.
 */
public class CarRefuelPluginController extends AbstractServerRequestPluginController {

    public final SxDnCarManager carManager;
    /**
     * Overwritten only while no request runs, so it names the car of the current or most recently
     * attempted refuel.
     */
    public SxDnCar requestedCarForRefuel;

    public SxDnCarManager.OnRequestCarRefuelListener onRefuelCarReceivedListener = new SxDnCarManager.OnRequestCarRefuelListener() {
        @Override
        public void onSuccess(SxDnCarOperationResponse carOperationResponse) {
            // The operation response is not inspected.
            endRequest();
        }

        @Override
        public void onCanceled(Throwable throwable) {
        }

        @Override
        public void onFailure(Throwable throwable) {
            endRequest();
            postResult(throwable);
        }
    };

    /**
     * Constructor.
     *
     * @param carManager        the car manager.
     */
    public CarRefuelPluginController(SxDnCarManager carManager) {
        this.carManager = carManager;
    }

    @Subscribe
    public void onEvent(CarRefuelDoRunEvent event) {
        if (isRequestRunning()) {
            return;
        }

        requestedCarForRefuel = event.getCar();

        // Unmet preconditions return silently, without beginning a request.
        if (!shouldRunRequest()) {
            return;
        }

        refuelCar();
    }

    public final void refuelCar() {
        beginRequest();

        // Reached only after shouldRunRequest(), which guarantees that requestedCarForRefuel is
        // non-null here.
        carManager.requestCarRefuel(DnApplication.getUserAuthToken(),
                requestedCarForRefuel.getIdentifier(),
                onRefuelCarReceivedListener);
    }

    public final boolean shouldRunRequest() {
        return (DnApplication.getUserAuthToken() != null &&
                requestedCarForRefuel != null &&
                ReservationUtils.activeReservationExists());
    }

    public final void postResult(Throwable error) {
        // errors are currently not reported
    }

}
