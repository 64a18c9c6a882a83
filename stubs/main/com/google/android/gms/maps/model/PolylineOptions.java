// Stand-in for Google Play services' PolylineOptions (the Maps SDK is a renderer that cannot run here): the settings a Polyline is added with.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PolylineOptions {
	private final List<LatLng> points = new ArrayList<>();
	private float width = 10.0f;
	private int color = 0xff000000;
	private boolean geodesic;
	private List<PatternItem> pattern;
	private boolean visible = true;
	private boolean clickable;
	private float zIndex;

	public PolylineOptions add(LatLng point) {
		points.add(point);
		return this;
	}

	public PolylineOptions add(LatLng... points) {
		Collections.addAll(this.points, points);
		return this;
	}

	public PolylineOptions addAll(Iterable<LatLng> points) {
		for (LatLng point : points) {
			this.points.add(point);
		}
		return this;
	}

	public PolylineOptions width(float width) {
		this.width = width;
		return this;
	}

	public PolylineOptions color(int color) {
		this.color = color;
		return this;
	}

	public PolylineOptions geodesic(boolean geodesic) {
		this.geodesic = geodesic;
		return this;
	}

	public PolylineOptions pattern(List<PatternItem> pattern) {
		this.pattern = pattern;
		return this;
	}

	public PolylineOptions visible(boolean visible) {
		this.visible = visible;
		return this;
	}

	public PolylineOptions clickable(boolean clickable) {
		this.clickable = clickable;
		return this;
	}

	public PolylineOptions zIndex(float zIndex) {
		this.zIndex = zIndex;
		return this;
	}

	public List<LatLng> getPoints() {
		return points;
	}

	public float getWidth() {
		return width;
	}

	public int getColor() {
		return color;
	}

	public boolean isGeodesic() {
		return geodesic;
	}

	public List<PatternItem> getPattern() {
		return pattern;
	}

	public boolean isVisible() {
		return visible;
	}

	public boolean isClickable() {
		return clickable;
	}

	public float getZIndex() {
		return zIndex;
	}
}
