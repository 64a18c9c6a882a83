/*
 * Loads the fueling tutorial for a car in the user's language when a CarFuelingTutorialDoRunEvent
 * arrives, provided the car has an identifier, a token exists and a reservation is active. The car
 * is remembered in requestedCar so both result paths can attach it. The result is posted as a
 * sticky CarFuelingTutorialRequestReturnedEvent, holding either a FuelingTutorial built from the
 * section list or a converted error.
 */
package com.dn.drivenow.plugincontroller;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.appkit.manager.car.SxDnCarManager;
import com.dn.drivenow.appkit.model.SxDnCar;
import com.dn.drivenow.appkit.model.fueling.SxDnCarFuelingTutorialSectionList;
import com.dn.drivenow.event.CarFuelingTutorialDoRunEvent;
import com.dn.drivenow.event.CarFuelingTutorialRequestReturnedEvent;
import com.dn.drivenow.model.FuelingTutorial;
import com.dn.drivenow.util.LanguageUtils;
import com.dn.drivenow.util.ReservationUtils;

import org.greenrobot.eventbus.Subscribe;

/**
 * PluginController to fetch the fueling tutorial.
 */
public class CarFuelingTutorialPluginController extends AbstractServerRequestPluginController {

    public final SxDnCarManager carManager;

    public SxDnCarManager.OnRequestCarFuelingTutorialListListener responseListener = new SxDnCarManager.OnRequestCarFuelingTutorialListListener() {
        @Override
        public void onSuccess(SxDnCarFuelingTutorialSectionList sectionList) {
            endRequest();
            postResult(sectionList);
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
     * Set before the precondition checks run, so it reflects the latest accepted event even when
     * no request is sent.
     */
    public SxDnCar requestedCar;

    /**
     * Constructor.
     *
     * @param carManager        the car manager.
     */
    public CarFuelingTutorialPluginController(SxDnCarManager carManager) {
        this.carManager = carManager;
    }

    @Subscribe
    public void onEvent(CarFuelingTutorialDoRunEvent event) {
        if (isRequestRunning()) {
            return;
        }

        // Overwritten only when no request is running, so the callbacks of a running request still
        // see the car that request was started for.
        requestedCar = event.getCar();

        // A skipped request posts nothing, so no new result event is produced.
        if (!shouldRunRequest()) {
            return;
        }

        requestFuelingTutorial();
    }

    public final void requestFuelingTutorial() {
        beginRequest();

        carManager.requestCarFuelingTutorialList(
                DnApplication.getUserAuthToken(),
                LanguageUtils.getUserLanguageCode(),
                requestedCar.getIdentifier(),
                responseListener
        );
    }

    public final boolean shouldRunRequest() {
        return carHasIdentifier() &&
                DnApplication.hasAuthToken() &&
                ReservationUtils.activeReservationExists();
    }

    public final boolean carHasIdentifier() {
        return requestedCar != null && requestedCar.getIdentifier() != null;
    }

    public final void postResult(SxDnCarFuelingTutorialSectionList sectionList) {
        CarFuelingTutorialRequestReturnedEvent event = CarFuelingTutorialRequestReturnedEvent.builder()
                .car(requestedCar)
                .tutorial(new FuelingTutorial(sectionList))
                .build();
        // Posting sticky lets a subscriber registered after the request finished still read the
        // result.
        postSticky(event);
    }

    public final void postResult(Throwable error) {
        CarFuelingTutorialRequestReturnedEvent event = CarFuelingTutorialRequestReturnedEvent.builder()
                .car(requestedCar)
                .error(getError(error))
                .build();
        postSticky(event);
    }
}
