/*
 * Draws a route polyline and a distance callout marker for the most recent route, driven by route
 * events received between start and stop. Each RouteUpdatedEvent removes the previous line and
 * marker before adding new ones, and RouteRemovedEvent only removes them. Map position changes
 * hide the line when zoomed out. mapView is set in start and cleared in stop, and the event
 * handlers use it to add items.
 */
package com.dn.drivenow.plugin.map;

import android.graphics.Bitmap;

import com.dn.drivenow.appkit.model.SxDnMapPosition;
import com.dn.drivenow.event.RouteRemovedEvent;
import com.dn.drivenow.event.RouteUpdatedEvent;
import com.dn.drivenow.plugin.map.factory.MapMarkerPriorityFactory;
import com.dn.drivenow.plugin.map.factory.MapRouteAnimationFactory;
import com.dn.drivenow.plugin.map.factory.PolylineOptionsFactory;
import com.dn.drivenow.plugin.map.marker.MapMarker;
import com.dn.drivenow.plugin.map.marker.MarkerDescriptor;
import com.dn.drivenow.util.BitmapUtils;
import com.dn.drivenow.util.DistanceUtils;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.draledor.common.eventbus.presenter.EventListeningPresenter;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MapRoutePresenter extends EventListeningPresenter implements MapPresenter {

    public MapView mapView;
    public Polyline mapRoute;
    public MapMarker mapRouteInfoMarker;

    public MapRoutePresenter() {
    }

    @Override
    public void start(MapView mapView) {
        // The event handlers call mapView, so it is assigned before listening begins. A sticky
        // RouteUpdatedEvent can arrive as soon as listening starts.
        this.mapView = mapView;
        super.startEventListening();
    }

    @Override
    public void stop() {
        this.mapView = null;
        super.stopEventListening();
    }

    @Override
    public void onMapClick(LatLng position) {
        // do nothing
    }

    @Override
    public boolean onMarkerClick(MapMarker marker) {
        return false;
    }

    @Override
    public void onMapPositionChanged(SxDnMapPosition position) {
        // If no route is shown there is nothing to toggle, so zoom changes are ignored.
        if (mapRoute == null) {
            return;
        }

        // The line is visible only above zoom 13. For example, at zoom 14 it is shown and at zoom
        // 13 it is hidden.
        if (position.getZoomLevel() > 13) {
            setRouteVisibility(true);
        } else {
            setRouteVisibility(false);
        }
    }

    @Override
    public void onMapPaddingChanged() {
        // do nothing
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RouteRemovedEvent event) {
        clearShownRoute();
        clearShownInfoMarker();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(RouteUpdatedEvent event) {
        // Clearing first keeps at most one polyline and one callout on the map. Without it, each
        // update would leave the previous route drawn.
        clearShownRoute();
        clearShownInfoMarker();
        addRouteIfNecessary(event);
        addInfoMarker(event);
    }

    public final void addInfoMarker(RouteUpdatedEvent event) {
        // The callout is added for every distance of 50 or more, including routes over 3000 that
        // get no polyline.
        if (event.getDistance() < 50) {
            return; // distance is too short to show the info marker
        }

        MarkerDescriptor markerOptions = getRouteInfoMarkerOptions(event);
        mapRouteInfoMarker = mapView.addMarker(markerOptions);
    }

    public final void addRouteIfNecessary(RouteUpdatedEvent event) {
        // The polyline is drawn only for distances from 50 to 3000 inclusive. For example, 2500
        // draws the line and the callout, while 3200 draws only the callout.
        if (event.getDistance() > 3000 || event.getDistance() < 50) {
            return; // distance is too long or too short to show the route polyline
        }

        if (event.getRoutePoints() == null) {
            return;
        }

        if (event.isRouteAnimationEnabled()) {
            animateRoute(event);
            return;
        }

        mapRoute = mapView.addRoute(PolylineOptionsFactory.from(event.getRoutePoints()));
    }

    public final void animateRoute(RouteUpdatedEvent event) {
        // The polyline starts with no points, and the animation fills in the route points on this
        // same Polyline, so mapRoute still refers to it for later removal.
        mapRoute = mapView.addRoute(PolylineOptionsFactory.from(new ArrayList<>()));
        MapRouteAnimationFactory.doRouteAnimation(mapRoute, event.getRoutePoints());
    }

    public final void clearShownRoute() {
        if (mapRoute == null) {
            return;
        }

        mapRoute.remove();
        mapRoute = null;
    }

    public final void clearShownInfoMarker() {
        if (mapRouteInfoMarker == null) {
            return;
        }

        mapRouteInfoMarker.remove();
        mapRouteInfoMarker = null;
    }

    public final MarkerDescriptor getRouteInfoMarkerOptions(RouteUpdatedEvent event) {
        LatLng position = getInfoMarkerPosition(event);

        Bitmap markerIcon = BitmapUtils.createCalloutToFitText(getCalloutTextFor(event));

        MarkerDescriptor markerOptions = new MarkerDescriptor();
        markerOptions.icon(markerIcon);
        markerOptions.position(position);
        // A horizontal anchor of -0.2 places the callout image to the right of the point, offset
        // by a fifth of its width. A vertical anchor of 0.5 centers it on the point.
        markerOptions.anchor(-0.2F, 0.5F);
        markerOptions.zIndex(MapMarkerPriorityFactory.priorityOfCallout());

        return markerOptions;
    }

    public final LatLng getInfoMarkerPosition(RouteUpdatedEvent event) {
        // Below 3000 the callout sits at the origin. Otherwise it sits at the destination, for
        // example at a distance of 5000, where no line is drawn.
        if (event.getDistance() < 3000) {
            return event.getOrigin();
        } else {
            return event.getDestination();
        }
    }

    public final String getCalloutTextFor(RouteUpdatedEvent event) {
        return DistanceUtils.getDefaultFormattedDistance(event);
    }

    public final void setRouteVisibility(boolean visible) {
        // setVisible is called only when the state actually changes, so repeated zoom events at
        // the same level do not touch the polyline.
        if (mapRoute != null && visible != mapRoute.isVisible()) {
            mapRoute.setVisible(visible);
        }
    }
}
