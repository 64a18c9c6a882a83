package com.dn.drivenow.plugincontroller;

import android.location.Location;

import com.dn.drivenow.appkit.model.SxDnCity;
import com.dn.drivenow.appkit.model.SxDnMapPosition;
import com.dn.drivenow.event.MapDoPositionEvent;
import com.dn.drivenow.event.ZoomToEuropeOnAppStartEvent;
import com.dn.drivenow.event.sticky.CitySelectedEvent;
import com.dn.drivenow.location.LocationFactory;
import com.dn.drivenow.util.MapUtils;
import com.draledor.common.eventbus.plugincontroller.SxPluginController;

import org.greenrobot.eventbus.Subscribe;

/**
 * Moves the map to Europe when no city could be selected on app start, and to a city when one is selected
 * (unless the selection asks to leave the map where it is).
 */
public class MapZoomPluginController extends SxPluginController {

    public static final float TO_CITY_ZOOM_LEVEL = 14.0f;

    public final void zoomToCity(SxDnCity city) {
        final Location cityLocation = LocationFactory.from(city);
        final SxDnMapPosition position = new SxDnMapPosition(cityLocation, TO_CITY_ZOOM_LEVEL);
        post(new MapDoPositionEvent(position, false));
    }

    public final void zoomToEurope() {
        post(new MapDoPositionEvent(MapUtils.getDefaultEurope()));
    }

    @Subscribe
    public void onEvent(final ZoomToEuropeOnAppStartEvent event) {
        zoomToEurope();
    }

    @Subscribe
    public void onEvent(final CitySelectedEvent event) {
        if (event.getCity() == null) {
            return;
        }

        if (event.isOmitMapReposition()) {
            return;
        }

        zoomToCity(event.getCity());
    }
}
