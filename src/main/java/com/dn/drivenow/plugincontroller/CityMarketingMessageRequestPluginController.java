/*
 * Fetches a city's marketing message through SxDnCityManager when a
 * CityMarketingMessageRequestDoRunEvent arrives, allowing one request at a time through
 * beginRequest and endRequest from the base class. A result is published as a sticky
 * CityMarketingMessageRequestReturnedEvent carrying the message, while a failure posts a
 * non-sticky one without it.
 */
package com.dn.drivenow.plugincontroller;

import com.dn.drivenow.appkit.manager.city.SxDnCityManager;
import com.dn.drivenow.appkit.model.SxDnCity;
import com.dn.drivenow.appkit.model.SxDnMarketingMessage;
import com.dn.drivenow.event.CityMarketingMessageRequestDoRunEvent;
import com.dn.drivenow.event.CityMarketingMessageRequestReturnedEvent;

import org.greenrobot.eventbus.Subscribe;

public class CityMarketingMessageRequestPluginController extends AbstractServerRequestPluginController {

    /**
     * Success and failure both call endRequest, and the in-flight check in shouldRunRequest
     * depends on that.
     */
    public SxDnCityManager.OnMarketingMessageResponseListener receivedListener = new SxDnCityManager.OnMarketingMessageResponseListener() {
        @Override
        public void onFailure(final Throwable error) {
            post(new CityMarketingMessageRequestReturnedEvent());
            endRequest();
        }

        @Override
        public void onSuccess(final SxDnMarketingMessage marketingMessage) {
            postSticky(new CityMarketingMessageRequestReturnedEvent(marketingMessage));
            endRequest();
        }

        @Override
        public void onCanceled(final Throwable error) {

        }
    };
    public final SxDnCityManager cityManager;

    public CityMarketingMessageRequestPluginController(final SxDnCityManager cityManager) {
        this.cityManager = cityManager;
    }

    @Subscribe
    public void onEvent(CityMarketingMessageRequestDoRunEvent event) {
        if (!shouldRunRequest(event.getCity())) {
            return;
        }

        beginRequest();
        cityManager.getMarketingMessage(event.getCity().getIdentifier(), receivedListener);
    }

    /**
     * Runs only when no request is in flight and a city is given, so a null city is rejected
     * before its identifier is read.
     */
    public final boolean shouldRunRequest(final SxDnCity city) {
        return !isRequestRunning() && city != null;
    }
}
