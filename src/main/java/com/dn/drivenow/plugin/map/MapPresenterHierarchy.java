/*
 * Sends each map callback to a list of child presenters in the order they were passed in, so one
 * presenter can stand in for several. Lifecycle, map click, position and padding calls reach every
 * child. Marker clicks stop at the first child that handles them.
 */
package com.dn.drivenow.plugin.map;

import com.dn.drivenow.appkit.model.SxDnMapPosition;
import com.dn.drivenow.plugin.map.marker.MapMarker;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Abstraction to hierarchically manage multiple MapPresenter
 */
public class MapPresenterHierarchy implements MapPresenter {

    /**
     * With no constructor arguments this is a growable ArrayList. Otherwise it is a fixed-size
     * Arrays.asList view of the varargs array, where add or remove throws
     * UnsupportedOperationException.
     */
    public List<MapPresenter> childPresenter;

    public MapPresenterHierarchy(MapPresenter... childPresenter) {
        if (childPresenter.length == 0) {
            this.childPresenter = new ArrayList<>();
            return;
        }
        this.childPresenter = Arrays.asList(childPresenter);
    }

    @Override
    public void onMapClick(LatLng position) {
        for (MapPresenter presenter : childPresenter) {
            presenter.onMapClick(position);
        }
    }

    @Override
    public boolean onMarkerClick(MapMarker marker) {
        // A true result ends the loop, so later children never see that click. With children A, B
        // and C, if B returns true, C is not called and true disables the map's default marker
        // behavior.
        for (MapPresenter presenter : childPresenter) {
            if (presenter.onMarkerClick(marker)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void start(MapView mapView) {
        for (MapPresenter presenter : childPresenter) {
            presenter.start(mapView);
        }
    }

    @Override
    public void stop() {
        for (MapPresenter presenter : childPresenter) {
            presenter.stop();
        }
    }

    @Override
    public void onMapPositionChanged(SxDnMapPosition position) {
        for (MapPresenter presenter : childPresenter) {
            presenter.onMapPositionChanged(position);
        }
    }

    @Override
    public void onMapPaddingChanged() {
        for (MapPresenter presenter : childPresenter) {
            presenter.onMapPaddingChanged();
        }
    }

}
