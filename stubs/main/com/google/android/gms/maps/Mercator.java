// Part of the Google Play services maps stand-in (the Maps SDK is a renderer that cannot run here): plain Web-Mercator arithmetic.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

final class Mercator {
	static final float MIN_ZOOM = 2.0f;
	static final float MAX_ZOOM = 21.0f;
	private static final double TILE_SIZE_DP = 256.0;

	private Mercator() {
	}

	/** Size in pixels of the whole world at this zoom. */
	static double worldSize(float zoom, float density) {
		return TILE_SIZE_DP * density * Math.pow(2.0, zoom);
	}

	/** Longitude as a fraction of the world width, 0 at -180 and 1 at +180. */
	static double x(double longitude) {
		return (longitude + 180.0) / 360.0;
	}

	/** Latitude as a fraction of the world height, 0 at the top and 1 at the bottom. */
	static double y(double latitude) {
		double sin = Math.sin(Math.toRadians(latitude));
		sin = Math.max(-0.9999, Math.min(0.9999, sin));
		return 0.5 - Math.log((1.0 + sin) / (1.0 - sin)) / (4.0 * Math.PI);
	}

	static double longitude(double x) {
		return x * 360.0 - 180.0;
	}

	static double latitude(double y) {
		return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1.0 - 2.0 * y))));
	}

	static LatLng latLng(double x, double y) {
		return new LatLng(latitude(y), longitude(x));
	}
}
