// Stand-in for Google Play services' CameraUpdateFactory (the Maps SDK is a renderer that cannot run here): builds the camera changes that the stand-in GoogleMap applies (bounds are fitted with plain Web-Mercator arithmetic over the map view's size).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
	private CameraUpdateFactory() {
	}

	public static CameraUpdate newCameraPosition(final CameraPosition cameraPosition) {
		return new CameraUpdate("newCameraPosition " + cameraPosition, new CameraUpdate.Change() {
			@Override
			public CameraPosition apply(CameraPosition current, Viewport viewport) {
				return cameraPosition;
			}
		});
	}

	public static CameraUpdate newLatLng(final LatLng latLng) {
		return new CameraUpdate("newLatLng " + latLng, new CameraUpdate.Change() {
			@Override
			public CameraPosition apply(CameraPosition current, Viewport viewport) {
				return new CameraPosition(latLng, current.zoom, current.tilt, current.bearing);
			}
		});
	}

	public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
		return new CameraUpdate("newLatLngZoom " + latLng + " " + zoom, new CameraUpdate.Change() {
			@Override
			public CameraPosition apply(CameraPosition current, Viewport viewport) {
				return new CameraPosition(latLng, zoom, current.tilt, current.bearing);
			}
		});
	}

	public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
		return new CameraUpdate("newLatLngBounds " + bounds + " " + padding, new CameraUpdate.Change() {
			@Override
			public CameraPosition apply(CameraPosition current, Viewport viewport) {
				return fit(bounds, viewport.innerWidth() - 2 * padding, viewport.innerHeight() - 2 * padding, viewport.density);
			}
		});
	}

	public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int width, final int height, final int padding) {
		return new CameraUpdate("newLatLngBounds " + bounds + " " + width + "x" + height + " " + padding, new CameraUpdate.Change() {
			@Override
			public CameraPosition apply(CameraPosition current, Viewport viewport) {
				return fit(bounds, width - 2 * padding, height - 2 * padding, viewport.density);
			}
		});
	}

	public static CameraUpdate zoomTo(final float zoom) {
		return new CameraUpdate("zoomTo " + zoom, new CameraUpdate.Change() {
			@Override
			public CameraPosition apply(CameraPosition current, Viewport viewport) {
				return new CameraPosition(current.target, zoom, current.tilt, current.bearing);
			}
		});
	}

	public static CameraUpdate zoomBy(final float amount) {
		return new CameraUpdate("zoomBy " + amount, new CameraUpdate.Change() {
			@Override
			public CameraPosition apply(CameraPosition current, Viewport viewport) {
				return new CameraPosition(current.target, current.zoom + amount, current.tilt, current.bearing);
			}
		});
	}

	public static CameraUpdate zoomIn() {
		return zoomBy(1.0f);
	}

	public static CameraUpdate zoomOut() {
		return zoomBy(-1.0f);
	}

	public static CameraUpdate scrollBy(final float xPixel, final float yPixel) {
		return new CameraUpdate("scrollBy " + xPixel + "," + yPixel, new CameraUpdate.Change() {
			@Override
			public CameraPosition apply(CameraPosition current, Viewport viewport) {
				double world = Mercator.worldSize(current.zoom, viewport.density);
				double x = Mercator.x(current.target.longitude) + xPixel / world;
				double y = Math.max(0.0, Math.min(1.0, Mercator.y(current.target.latitude) + yPixel / world));
				return new CameraPosition(Mercator.latLng(x, y), current.zoom, current.tilt, current.bearing);
			}
		});
	}

	/** The camera that shows the bounds in an area of that many pixels: centred, at the largest zoom that fits. */
	static CameraPosition fit(LatLngBounds bounds, int width, int height, float density) {
		double west = Mercator.x(bounds.southwest.longitude);
		double east = Mercator.x(bounds.northeast.longitude);
		if (east < west) {
			east += 1.0;
		}
		double north = Mercator.y(bounds.northeast.latitude);
		double south = Mercator.y(bounds.southwest.latitude);
		double spanX = east - west;
		double spanY = Math.abs(south - north);
		double zoomX = spanX > 0 ? log2(Math.max(1, width) / (Mercator.worldSize(0, density) * spanX)) : Mercator.MAX_ZOOM;
		double zoomY = spanY > 0 ? log2(Math.max(1, height) / (Mercator.worldSize(0, density) * spanY)) : Mercator.MAX_ZOOM;
		float zoom = (float) Math.max(Mercator.MIN_ZOOM, Math.min(Mercator.MAX_ZOOM, Math.min(zoomX, zoomY)));
		LatLng center = Mercator.latLng((west + east) / 2.0, (north + south) / 2.0);
		return new CameraPosition(center, zoom, 0.0f, 0.0f);
	}

	private static double log2(double value) {
		return Math.log(value) / Math.log(2.0);
	}
}
