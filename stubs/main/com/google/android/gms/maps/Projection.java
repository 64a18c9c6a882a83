// Stand-in for Google Play services' Projection (the Maps SDK is a renderer that cannot run here): a snapshot of the camera that maps between LatLng and screen pixels with plain Web-Mercator arithmetic over the map view's size (tilt and bearing are ignored).
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
	private final CameraPosition camera;
	private final Viewport viewport;
	private final double worldSize;
	private final double targetX;
	private final double targetY;

	Projection(CameraPosition camera, Viewport viewport) {
		this.camera = camera;
		this.viewport = viewport;
		this.worldSize = Mercator.worldSize(camera.zoom, viewport.density);
		this.targetX = Mercator.x(camera.target.longitude) * worldSize;
		this.targetY = Mercator.y(camera.target.latitude) * worldSize;
	}

	public Point toScreenLocation(LatLng location) {
		double dx = Mercator.x(location.longitude) * worldSize - targetX;
		if (dx > worldSize / 2) {
			dx -= worldSize;
		} else if (dx < -worldSize / 2) {
			dx += worldSize;
		}
		double dy = Mercator.y(location.latitude) * worldSize - targetY;
		return new Point((int) Math.round(viewport.centerX() + dx), (int) Math.round(viewport.centerY() + dy));
	}

	public LatLng fromScreenLocation(Point point) {
		double x = (targetX + point.x - viewport.centerX()) / worldSize;
		double y = (targetY + point.y - viewport.centerY()) / worldSize;
		y = Math.max(0.0, Math.min(1.0, y));
		return Mercator.latLng(x, y);
	}

	public VisibleRegion getVisibleRegion() {
		int left = viewport.paddingLeft;
		int top = viewport.paddingTop;
		int right = left + viewport.innerWidth();
		int bottom = top + viewport.innerHeight();
		LatLng nearLeft = fromScreenLocation(new Point(left, bottom));
		LatLng nearRight = fromScreenLocation(new Point(right, bottom));
		LatLng farLeft = fromScreenLocation(new Point(left, top));
		LatLng farRight = fromScreenLocation(new Point(right, top));
		LatLngBounds bounds;
		if (viewport.innerWidth() >= worldSize) {
			bounds = new LatLngBounds(new LatLng(nearLeft.latitude, -180.0), new LatLng(farLeft.latitude, 179.999999));
		} else {
			bounds = new LatLngBounds(new LatLng(nearLeft.latitude, farLeft.longitude), new LatLng(farRight.latitude, farRight.longitude));
		}
		return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, bounds);
	}

	@Override
	public String toString() {
		return "Projection{camera=" + camera + ", size=" + viewport.width + "x" + viewport.height + "}";
	}
}
