/*
 * Copies a marker descriptor's placement, look, interaction flags, z-index, title and icon into
 * new Google Maps marker options for adding a marker.
 */
package com.dn.drivenow.plugin.map.factory;

import com.dn.drivenow.location.LocationFactory;
import com.dn.drivenow.plugin.map.marker.MarkerDescriptor;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapMarkerOptionsFactory {

	public static MarkerOptions from(MarkerDescriptor markerDescriptor) {
		MarkerOptions markerOptions = new MarkerOptions();
		// The descriptor's Location is converted to the LatLng the options take.
		markerOptions.position(LocationFactory.from(markerDescriptor.getPosition()));
		markerOptions.anchor(markerDescriptor.getAnchorX(), markerDescriptor.getAnchorY());
		markerOptions.alpha(markerDescriptor.getAlpha());
		markerOptions.visible(markerDescriptor.isVisible());
		markerOptions.draggable(markerDescriptor.isDraggable());
		markerOptions.zIndex(markerDescriptor.getZIndex());
		markerOptions.title(markerDescriptor.getTitle());
		markerOptions.icon(markerDescriptor.getBitmapDescriptor());
		return markerOptions;
	}
}
