/*
 * Requests the stations of a city through the city manager, one request at a time on a background
 * thread. The charging, fuel and public transport lists are published as a
 * StationsRequestReturnedEvent.
 */
package com.dn.drivenow.plugincontroller;

import com.dn.drivenow.appkit.manager.city.SxDnCityManager;
import com.dn.drivenow.appkit.model.SxDnStations;
import com.dn.drivenow.event.StationsDoGetEvent;
import com.dn.drivenow.event.StationsRequestReturnedEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Controller to make HTTP request to server for getting the stations list (charging, fuel, public transport).
 */
public class GetStationsRequestPluginController extends AbstractServerRequestPluginController {

    public final SxDnCityManager cityManager;

    public GetStationsRequestPluginController(SxDnCityManager cityManager) {
        this.cityManager = cityManager;
    }


    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(StationsDoGetEvent event) {
        if (isRequestRunning()) {
            return;
        }

        beginRequest();
        cityManager.getStations(event.getCityId(), receivedListener);
    }

    public SxDnCityManager.OnStationsReceivedResponseListener receivedListener = new SxDnCityManager.OnStationsReceivedResponseListener() {

        @Override
        public void onSuccess(SxDnStations stations) {
            endRequest();
            // Success is posted sticky, so screens that subscribe later still get the latest
            // lists. A failure is posted as a normal event and does not replace that sticky
            // result.
            postSticky(new StationsRequestReturnedEvent(stations.getChargingStations(), stations.getFuelStations(), stations.getPublicTransportStations()));
        }

        @Override
        public void onFailure(Throwable exception) {
            endRequest();
            post(new StationsRequestReturnedEvent(getError(exception)));
        }

        @Override
        public void onCanceled(Throwable exception) {

        }
    };
}
