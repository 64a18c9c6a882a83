/*
 * Decides when to load a city's business area for the map and publishes the result as a sticky
 * BusinessAreaUpdatedEvent. A city update or a change of map options triggers a request through
 * BusinessAreaRequestDoRunEvent. This happens only if the business-area map option is active, the
 * city has a business-area URL, and that city was not already requested. requestedCity remembers
 * the last requested city, and a failed or empty response clears it so the next trigger retries.
 */
package com.dn.drivenow.plugincontroller;

import com.dn.drivenow.appkit.model.SxDnCity;
import com.dn.drivenow.event.BusinessAreaRequestDoRunEvent;
import com.dn.drivenow.event.BusinessAreaRequestReturnedEvent;
import com.dn.drivenow.event.BusinessAreaUpdatedEvent;
import com.dn.drivenow.event.CityUpdatedEvent;
import com.dn.drivenow.event.MapOptionsChangedEvent;
import com.dn.drivenow.event.sticky.CitySelectedEvent;
import com.dn.drivenow.model.map.MapOption;
import com.dn.drivenow.persistence.DnDevicePreferences;
import com.draledor.common.eventbus.plugincontroller.SxPluginController;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;

public class BusinessAreaPluginController extends SxPluginController {

    public final DnDevicePreferences devicePreferences;
    public SxDnCity requestedCity;

    @SuppressWarnings("WeakerAccess")
    public BusinessAreaPluginController(DnDevicePreferences devicePreferences) {
        this.devicePreferences = devicePreferences;
    }

    @Subscribe
    public void onEvent(CityUpdatedEvent event) {
        if (!shouldRequestBusinessArea(event.getCity(), devicePreferences.getMapOptions())) {
            return;
        }

        doRequestBusinessArea(event.getCity());
    }

    @Subscribe
    public void onEvent(MapOptionsChangedEvent event) {
        // A map-option change carries no city, so the selected city is read from the sticky
        // CitySelectedEvent.
        CitySelectedEvent citySelectedEvent = getStickyEvent(CitySelectedEvent.class);
        if (citySelectedEvent == null) {
            // no city selected, nothing to do here
            return;
        }

        SxDnCity city = citySelectedEvent.getCity();
        if (!shouldRequestBusinessArea(city, event.getMapOptions())) {
            // request not necessary
            postSticky(new BusinessAreaUpdatedEvent(null));
            return;
        }

        // trigger business area request
        doRequestBusinessArea(city);
    }

    @Subscribe
    public void onEvent(BusinessAreaRequestReturnedEvent event) {
        // Clearing requestedCity allows the same city to be requested again on the next trigger.
        if (event.getError() != null || event.getBusinessArea() == null) {
            requestedCity = null;
            return;
        }

        postSticky(new BusinessAreaUpdatedEvent(event.getBusinessArea()));
    }

    public final boolean shouldRequestBusinessArea(SxDnCity city, List<MapOption> mapOptions) {
        // No city, the same city already requested, or an empty URL each skip the request,
        // whatever the map options are.
        if (city == null || cityBusinessAreaIsAlreadyLoaded(city) || cityHasInvalidBusinessAreaUrl(city)) {
            return false;
        }

        boolean shouldRequestBusinessArea = false;
        for (MapOption option : mapOptions) {
            if (option.isActive() && option.getType().equals(MapOption.Type.BUSINESS_AREA)) {
                shouldRequestBusinessArea = true;
            }
        }
        return shouldRequestBusinessArea;
    }

    public final boolean cityBusinessAreaIsAlreadyLoaded(SxDnCity city) {
        // Compares by identifier, so a different city object for the same city counts as already
        // loaded.
        return requestedCity != null && city.getIdentifier() == requestedCity.getIdentifier();
    }

    public final boolean cityHasInvalidBusinessAreaUrl(SxDnCity city) {
        String businessAreaUrl = city.getMobileBusinessAreaUrl();

        return StringUtils.isEmpty(businessAreaUrl);
    }

    public final void doRequestBusinessArea(SxDnCity city) {
        // Set before posting, so a repeated trigger while the request is in flight is already
        // treated as loaded.
        requestedCity = city;
        post(new BusinessAreaRequestDoRunEvent(city));
    }
}
