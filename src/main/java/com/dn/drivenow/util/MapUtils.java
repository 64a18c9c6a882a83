package com.dn.drivenow.util;

import android.location.Location;

import com.dn.drivenow.appkit.model.SxDnMapPosition;
import com.dn.drivenow.location.LocationFactory;
import com.dn.drivenow.model.map.MapArea;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Utils for the Google map: its settings, its style and the camera moves to positions and areas.
 */
public class MapUtils {
    /** Over the middle of Europe, so that every city of the app can be seen. */
    private static final float DEFAULT_EUROPE_LATITUDE = 50.5f;
    private static final float DEFAULT_EUROPE_LONGITUDE = 10.0f;
    private static final float DEFAULT_EUROPE_ZOOM_LEVEL = 4.0f;

    /** The goodbye story shows the countries the app was driven in, a little closer and further north. */
    private static final float GOODBYE_EUROPE_LATITUDE = 51.5f;
    private static final float GOODBYE_EUROPE_LONGITUDE = 9.0f;
    private static final float GOODBYE_EUROPE_ZOOM_LEVEL = 3.6f;

    /** Zoom level for an area of a single place. */
    private static final float SINGLE_LOCATION_ZOOM_LEVEL = 16.0f;

    /** The app shows its own markers: the map's points of interest and transit icons would only compete with them. */
    private static final String MAP_STYLE_JSON = "["
            + "{\"featureType\":\"poi\",\"stylers\":[{\"visibility\":\"off\"}]},"
            + "{\"featureType\":\"transit\",\"elementType\":\"labels.icon\",\"stylers\":[{\"visibility\":\"off\"}]}"
            + "]";

    public static SxDnMapPosition getDefaultEurope() {
        return new SxDnMapPosition(LocationFactory.from(DEFAULT_EUROPE_LATITUDE, DEFAULT_EUROPE_LONGITUDE), DEFAULT_EUROPE_ZOOM_LEVEL);
    }

    public static SxDnMapPosition getGoodbyeEurope() {
        return new SxDnMapPosition(LocationFactory.from(GOODBYE_EUROPE_LATITUDE, GOODBYE_EUROPE_LONGITUDE), GOODBYE_EUROPE_ZOOM_LEVEL);
    }

    /**
     * @return the camera move to the position's centre, at its zoom level if it has one
     */
    public static CameraUpdate from(SxDnMapPosition mapPosition) {
        LatLng center = LocationFactory.from(mapPosition.getCenter());
        if (mapPosition.isZoomLevelUnset()) {
            return CameraUpdateFactory.newLatLng(center);
        }
        return CameraUpdateFactory.newLatLngZoom(center, mapPosition.getZoomLevel());
    }

    /**
     * @return the camera move that shows all locations of the area, keeping its padding to the map's edges
     */
    public static CameraUpdate from(MapArea mapArea) {
        List<LatLng> points = new ArrayList<>();
        if (mapArea.getLocations() != null) {
            for (Location location : mapArea.getLocations()) {
                if (location != null) {
                    points.add(LocationFactory.from(location));
                }
            }
        }

        if (points.isEmpty()) {
            return CameraUpdateFactory.newLatLng(LocationFactory.from(getDefaultEurope().getCenter()));
        }

        LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
        for (LatLng point : points) {
            boundsBuilder.include(point);
        }
        LatLngBounds bounds = boundsBuilder.build();
        if (bounds.southwest.equals(bounds.northeast)) {
            return CameraUpdateFactory.newLatLngZoom(bounds.southwest, SINGLE_LOCATION_ZOOM_LEVEL);
        }
        return CameraUpdateFactory.newLatLngBounds(bounds, mapArea.getPaddingInPixels());
    }

    /**
     * The map is moved with gestures only: no tilting and rotating, no Google buttons, no own-location dot
     * (the app draws the user's position itself).
     */
    public static void setDefaultMapUiSettings(GoogleMap googleMap) {
        UiSettings uiSettings = googleMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setCompassEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setIndoorLevelPickerEnabled(false);
        uiSettings.setMapToolbarEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setScrollGesturesEnabled(true);
        uiSettings.setZoomGesturesEnabled(true);
        googleMap.setIndoorEnabled(false);
        googleMap.setBuildingsEnabled(false);
        googleMap.setTrafficEnabled(false);
    }

    public static void setMapStyle(GoogleMap googleMap) {
        googleMap.setMapStyle(new MapStyleOptions(MAP_STYLE_JSON));
    }
}
