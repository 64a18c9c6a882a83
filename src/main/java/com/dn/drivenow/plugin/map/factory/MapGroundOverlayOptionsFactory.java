/*
 * Builds Google Maps ground-overlay options that show the given bitmap centred on a marker
 * descriptor's position, sized from that location's reported accuracy.
 */
package com.dn.drivenow.plugin.map.factory;

import android.graphics.Bitmap;
import android.location.Location;

import com.dn.drivenow.location.LocationFactory;
import com.dn.drivenow.plugin.map.marker.MarkerDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.GroundOverlayOptions;

public class MapGroundOverlayOptionsFactory {
	public static GroundOverlayOptions from(MarkerDescriptor markerDescriptor, Bitmap bitmap) {
		Location position = markerDescriptor.getPosition();
		// The overlay width in metres is twice the accuracy, with accuracy capped at 300. Accuracy
		// 120 gives 240 and accuracy 500 gives 600.
		float overlayRadius = Math.min(300.0f, position.getAccuracy()) * 2.0f;

		GroundOverlayOptions groundOverlayOptions = new GroundOverlayOptions();
		groundOverlayOptions.position(LocationFactory.from(position), overlayRadius);
		groundOverlayOptions.image(BitmapDescriptorFactory.fromBitmap(bitmap));
		return groundOverlayOptions;
	}
}
