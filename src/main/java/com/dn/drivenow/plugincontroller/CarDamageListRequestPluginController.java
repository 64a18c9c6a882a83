/*
 * Fetches the damage list of one car in the user's language when a CarDamageListRequestDoRunEvent
 * arrives. It reports the list or a converted error through a CarDamagesRequestReturnedEvent. The
 * subscriber runs on an EventBus background thread and skips the event while a request runs or
 * when the token or car is missing. Otherwise it begins a request whose listener ends it before
 * posting.
 */
package com.dn.drivenow.plugincontroller;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.appkit.manager.car.SxDnCarManager;
import com.dn.drivenow.event.CarDamageListRequestDoRunEvent;
import com.dn.drivenow.event.CarDamagesRequestReturnedEvent;
import com.dn.drivenow.util.LanguageUtils;
import com.draledor.common.model.SxCoDamageList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * PluginController to fetch the damages of a car.
 */
public class CarDamageListRequestPluginController extends AbstractServerRequestPluginController {

    public final SxDnCarManager carDamageManager;

    public SxDnCarManager.OnRequestCarDamagesListListener receivedListener = new SxDnCarManager.OnRequestCarDamagesListListener() {
        @Override
        public void onSuccess(SxCoDamageList damageList) {
            endRequest();

            post(new CarDamagesRequestReturnedEvent(damageList));
        }

        @Override
        public void onCanceled(Throwable throwable) {
        }

        @Override
        public void onFailure(Throwable throwable) {
            endRequest();

            post(new CarDamagesRequestReturnedEvent(getError(throwable), null));
        }
    };

    /**
     * Constructor.
     *
     * @param carDamageManager   the car manager used to request the damages.
     */
    public CarDamageListRequestPluginController(SxDnCarManager carDamageManager) {
        this.carDamageManager = carDamageManager;
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(CarDamageListRequestDoRunEvent event) {
        if (isRequestRunning()) {
            return;
        }

        String accessToken = DnApplication.getUserAuthToken();

        // These early returns post nothing, so a subscriber waiting for
        // CarDamagesRequestReturnedEvent gets no answer when no token exists or no car is given.
        if (accessToken == null || event.getCar() == null) {
            return;
        }

        beginRequest();

        carDamageManager.requestCarDamageList(accessToken,
                LanguageUtils.getUserLanguageCode(),
                event.getCar().getIdentifier(),
                receivedListener);
    }
}
