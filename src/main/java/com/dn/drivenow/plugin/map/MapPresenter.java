package com.dn.drivenow.plugin.map;

import com.dn.drivenow.appkit.model.SxDnMapPosition;
import com.dn.drivenow.plugin.map.marker.MapMarker;
import com.google.android.gms.maps.model.LatLng;

/**
 * Callbacks a map screen forwards to its presenter.
 */
public interface MapPresenter {

    /**
     * The presenter may keep mapView until stop; MapRoutePresenter clears it there.
     */
    void start(MapView mapView);

    void stop();

    void onMapClick(LatLng latLng);

    /**
     * @return false - default behavior of the map without custom action
     *         true  - disable default behavior
     */
    boolean onMarkerClick(MapMarker marker);

    void onMapPositionChanged(SxDnMapPosition position);

    void onMapPaddingChanged();

}
