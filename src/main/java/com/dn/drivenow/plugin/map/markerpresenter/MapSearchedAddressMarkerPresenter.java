/*
 * Shows one marker for the most recently searched address, which is created, moved or removed
 * according to sticky SearchedAddressUpdatedEvent posts. The MapView comes from the inherited view
 * field set by the child presenter's start. Each event that carries a location ends with a
 * MapItemSelectedEvent post. Tapping the marker posts ShowSearchDashboardEvent and logs an
 * analytics event. Visibility depends only on whether a map position is known, not on zoom, and
 * stop removes the marker before the superclass stops.
 */
package com.dn.drivenow.plugin.map.markerpresenter;

import android.graphics.Bitmap;
import android.location.Location;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.analytics.util.AnalyticsHelper;
import com.dn.drivenow.appkit.model.SxDnMapPosition;
import com.dn.drivenow.event.MapItemSelectedEvent;
import com.dn.drivenow.event.SearchedAddressUpdatedEvent;
import com.dn.drivenow.event.action.ShowSearchDashboardEvent;
import com.dn.drivenow.plugin.map.MapPresenter;
import com.dn.drivenow.plugin.map.MapView;
import com.dn.drivenow.plugin.map.factory.MapMarkerPriorityFactory;
import com.dn.drivenow.plugin.map.marker.MapMarker;
import com.dn.drivenow.plugin.map.marker.MarkerDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.draledor.common.eventbus.SxEventBus;
import com.draledor.common.eventbus.presenter.EventListeningChildPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MapSearchedAddressMarkerPresenter extends EventListeningChildPresenter<MapView> implements MapPresenter {

    /**
     * Last visibility applied from map positions; addSearchedAddressMarker creates the marker
     * visible regardless of this value.
     */
    public boolean markerVisible = false;
    public MapMarker searchedAddressMarker;
    /**
     * Descriptor the current marker was built from; updateSearchedAddressMarker moves it together
     * with the marker.
     */
    public MarkerDescriptor searchedAddressMarkerDescriptor;

    /**
     * Builds a visible marker anchored at the bottom centre of its icon, placed at the event
     * location, with a z-index derived from the searched address.
     */
    public final void addSearchedAddressMarker(SearchedAddressUpdatedEvent event) {
        MarkerDescriptor markerDescriptor = new MarkerDescriptor();
        markerDescriptor.anchor(0.5f, 1f);
        markerDescriptor.icon(getSearchedResultIcon());
        markerDescriptor.position(event.getLocation());
        markerDescriptor.visible(true);
        markerDescriptor.zIndex(MapMarkerPriorityFactory.priorityOf(event.getAddress()));

        searchedAddressMarkerDescriptor = markerDescriptor;
        // Uses the inherited view, so start must have run first.
        searchedAddressMarker = view.addMarker(searchedAddressMarkerDescriptor);
    }

    public final Bitmap getSearchedResultIcon() {
        return DnApplication.getResourceFactory().getBitmap(R.drawable.ic_mapmarker_search_result);
    }

    public final boolean hasSurpassedMarkerVisibilityLimit(SxDnMapPosition mapPosition) {
        return shouldDisplayMarker(mapPosition) != markerVisible;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(SearchedAddressUpdatedEvent event) {
        // A null location means the search was cleared: the marker is removed and no
        // MapItemSelectedEvent is posted.
        if (event.getLocation() == null) {
            removeSearchedAddressMarker();
            return;
        }

        if (searchedAddressMarker == null) {
            addSearchedAddressMarker(event);
        } else {
            updateSearchedAddressMarker(event);
        }

        // Posted after both a new marker and a moved one.
        SxEventBus.postEvent(new MapItemSelectedEvent());
    }

    @Override
    public void onMapClick(LatLng latitudeLongitude) {
    }

    @Override
    public void onMapPaddingChanged() {
    }

    @Override
    public void onMapPositionChanged(SxDnMapPosition mapPosition) {
        // Only a change between known and unknown map position alters visibility.
        if (!hasSurpassedMarkerVisibilityLimit(mapPosition)) {
            return;
        }
        markerVisible = shouldDisplayMarker(mapPosition);
        if (searchedAddressMarker != null) {
            searchedAddressMarker.setVisible(markerVisible);
        }
    }

    @Override
    public boolean onMarkerClick(MapMarker marker) {
        // Checked first because searchedAddressMarkerClicked reads the marker's id.
        if (searchedAddressMarker == null) {
            return false;
        }

        if (!searchedAddressMarkerClicked(marker)) {
            return false;
        }

        // The dashboard event is posted before the click is tracked, and the click is reported as
        // handled.
        SxEventBus.postEvent(new ShowSearchDashboardEvent());
        trackSearchedResultMarkerSelected();
        return true;
    }


    public final void removeSearchedAddressMarker() {
        if (searchedAddressMarker == null) {
            return;
        }

        searchedAddressMarker.remove();
        searchedAddressMarker = null;
    }

    public final boolean searchedAddressMarkerClicked(MapMarker marker) {
        return marker.getId().equals(searchedAddressMarker.getId());
    }

    public final boolean shouldDisplayMarker(SxDnMapPosition mapPosition) {
        // Any non-null position shows the marker; null hides it.
        return mapPosition != null;
    }

    @Override
    public void start(MapView mapView) {
        super.start(mapView);
    }

    @Override
    public void stop() {
        // Before start, or after a completed stop, view is null and nothing happens, including the
        // superclass stop.
        if (view == null) {
            return;
        }

        // The marker leaves the map before the superclass stop runs.
        if (searchedAddressMarker != null) {
            removeSearchedAddressMarker();
        }

        super.stop();
    }

    public final void trackSearchedResultMarkerSelected() {
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("Map", "SearchedAddressSelect");
    }

    public final void updateSearchedAddressMarker(SearchedAddressUpdatedEvent event) {
        updateSearchedAddressMarker(event.getLocation());
    }

    /**
     * Does nothing when no marker is drawn; otherwise the marker and its descriptor are moved
     * together.
     */
    public final void updateSearchedAddressMarker(Location newLocation) {
        if (searchedAddressMarker == null || searchedAddressMarkerDescriptor == null) {
            return;
        }
        searchedAddressMarker.setPosition(newLocation);
        searchedAddressMarkerDescriptor.setPosition(newLocation);
    }
}
