/*
 * Converts a Google Maps camera position and visible region into an SxDnMapPosition made of
 * centre, zoom and the four edges of the visible bounds.
 */
package com.dn.drivenow.plugin.map.factory;

import android.location.Location;

import com.dn.drivenow.appkit.model.SxDnMapPosition;
import com.dn.drivenow.location.LocationFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public class MapPositionFactory {
	public static SxDnMapPosition from(CameraPosition cameraPosition, VisibleRegion visibleRegion) {

		// Either input missing yields null rather than a partial position, so callers must check
		// the result.
		if (cameraPosition == null || visibleRegion == null) {
			return null;
		}

		LatLng target = cameraPosition.target;
		// Coordinates are narrowed to float. Near latitude 48 a float step is about 3.8e-6
		// degrees.
		Location center = LocationFactory.from((float) target.latitude, (float) target.longitude);

		float zoomLevel = cameraPosition.zoom;
		LatLngBounds viewLatLngBounds = visibleRegion.latLngBounds;

		// West and south come from the southwest corner, and north and east from the northeast
		// corner.
		float westLongitude = (float) viewLatLngBounds.southwest.longitude;
		float northLatitude = (float) viewLatLngBounds.northeast.latitude;
		float eastLongitude = (float) viewLatLngBounds.northeast.longitude;
		float southLatitude = (float) viewLatLngBounds.southwest.latitude;

		return new SxDnMapPosition(center, zoomLevel, westLongitude, northLatitude, eastLongitude, southLatitude);
	}
}
