/*
 * Drives the map camera during the goodbye story by posting MapDoPositionEvent. It shows the fixed
 * Europe view from MapUtils on the city-expansion step and on restart, and zooms to level 14 on a
 * newly selected city.
 */
package com.dn.drivenow.plugincontroller;

import android.location.Location;

import com.dn.drivenow.appkit.model.SxDnCity;
import com.dn.drivenow.appkit.model.SxDnMapPosition;
import com.dn.drivenow.event.MapDoPositionEvent;
import com.dn.drivenow.event.action.goodbye.DoRestartGoodbyeAnimationEvent;
import com.dn.drivenow.event.action.goodbye.GoToGoodbyeStepEvent;
import com.dn.drivenow.event.action.goodbye.STORY_STEP;
import com.dn.drivenow.event.sticky.CitySelectedEvent;
import com.dn.drivenow.location.LocationFactory;
import com.dn.drivenow.util.MapUtils;
import com.draledor.common.eventbus.plugincontroller.SxPluginController;

import org.greenrobot.eventbus.Subscribe;

/**
 * Goodbye experience:
 * Plugin controller that moves the map to Europe on the city expansion step and when
 * the user taps 'restart goodbye', and zooms to a city when one is selected.
 */
public class GoodbyeMapZoomPluginController extends SxPluginController {

    @Subscribe
    public void onEvent(GoToGoodbyeStepEvent event) {
        //Expand to other countries
        if (event.getStep() != STORY_STEP.DRIVENOW_CITY_EXPANSION) {
            return;
        }
        zoomToEurope();
    }

    public final void zoomToCity(SxDnCity city) {
        final int TO_CITY_ZOOM_LEVEL = 14;

        // LocationFactory turns the city into a Location, which becomes the map centre at the
        // fixed zoom.
        final Location cityLocation = LocationFactory.from(city);
        final float zoomLevel = TO_CITY_ZOOM_LEVEL;
        final SxDnMapPosition position = new SxDnMapPosition(cityLocation, zoomLevel);
        post(new MapDoPositionEvent(position, false));
    }

    public final void zoomToEurope() {
        post(new MapDoPositionEvent(MapUtils.getGoodbyeEurope()));
    }

    @Subscribe
    public void onEvent(final DoRestartGoodbyeAnimationEvent event) {
        zoomToEurope();
    }

    @Subscribe
    public void onEvent(final CitySelectedEvent event) {
        // A selection event without a city leaves the map where it is.
        if (event.getCity() == null) {
            return;
        }
        zoomToCity(event.getCity());
    }
}
