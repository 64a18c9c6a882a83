/*
 * Loads a city's parking spaces through SxDnCityManager while keeping at most one call open. Each
 * CityParkingSpacesRequestDoRunEvent turns the parking-space loading indicator on, cancels the
 * previous call and starts a new one. The listener posts a CityParkingSpacesRequestReturnedEvent
 * carrying either the error or the list, tagged with requestedCity, and then turns the indicator
 * off.
 */
package com.dn.drivenow.plugincontroller;

import com.dn.drivenow.appkit.manager.city.SxDnCityManager;
import com.dn.drivenow.appkit.model.SxDnCity;
import com.dn.drivenow.appkit.model.SxDnCityParkingSpaceList;
import com.dn.drivenow.event.ActionBarLoadingIndicatorDoUpdateEvent;
import com.dn.drivenow.event.CityParkingSpacesRequestDoRunEvent;
import com.dn.drivenow.event.CityParkingSpacesRequestReturnedEvent;
import com.draledor.common.eventbus.plugincontroller.SxPluginController;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

public class CityParkingSpacesRequestPluginController extends SxPluginController {

    public final SxDnCityManager cityManager;
    /**
     * Holds the open call, which is cleared either by cancellation or when a response completes.
     */
    public Call callGetParkingSpaces;
    public SxDnCity requestedCity;
    public SxDnCityManager.OnParkingSpacesReceivedResponseListener receivedListener = new SxDnCityManager.OnParkingSpacesReceivedResponseListener() {
        @Override
        public void onFailure(final Throwable error) {
            post(new CityParkingSpacesRequestReturnedEvent(error, requestedCity));
            onTransactionComplete();
        }

        @Override
        public void onSuccess(final SxDnCityParkingSpaceList parkingSpaceList) {
            post(new CityParkingSpacesRequestReturnedEvent(parkingSpaceList, requestedCity));
            onTransactionComplete();
        }

        @Override
        public void onCanceled(final Throwable error) {

        }
    };

    public CityParkingSpacesRequestPluginController(final SxDnCityManager cityManager) {
        this.cityManager = cityManager;
    }

    /**
     * The unlocked null check skips the lock in the common case, and the second check under the
     * lock lets only one thread cancel and clear the call.
     */
    public final void cancelCallThreadSafe() {
        if (callGetParkingSpaces == null) {
            return;
        }

        synchronized (this) {
            if (callGetParkingSpaces != null) {
                callGetParkingSpaces.cancel();
                callGetParkingSpaces = null;
            }
        }
    }

    @Subscribe
    public void onEvent(CityParkingSpacesRequestDoRunEvent event) {
        post(new ActionBarLoadingIndicatorDoUpdateEvent(ActionBarLoadingIndicatorDoUpdateEvent.ActionBarLoadingIndicatorTag.PARKING_SPACES, true));
        cancelCallThreadSafe();
        // Set before the call starts and read by the listener when the response arrives, so
        // results are tagged with the most recently requested city.
        requestedCity = event.getCity();
        callGetParkingSpaces = cityManager.getParkingSpaces(requestedCity.getIdentifier(), event.getIgnoreCache(), receivedListener);
    }

    public final void onTransactionComplete() {
        post(new ActionBarLoadingIndicatorDoUpdateEvent(ActionBarLoadingIndicatorDoUpdateEvent.ActionBarLoadingIndicatorTag.PARKING_SPACES, false));
        callGetParkingSpaces = null;
    }

}
