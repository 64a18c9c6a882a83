// Stand-in for Google Play services' PolygonOptions (the Maps SDK is a renderer that cannot run here): the settings a Polygon is added with.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PolygonOptions {
	private final List<LatLng> points = new ArrayList<>();
	private final List<List<LatLng>> holes = new ArrayList<>();
	private int fillColor;
	private int strokeColor = 0xff000000;
	private float strokeWidth = 10.0f;
	private List<PatternItem> strokePattern;
	private boolean visible = true;
	private boolean geodesic;
	private boolean clickable;
	private float zIndex;

	public PolygonOptions add(LatLng point) {
		points.add(point);
		return this;
	}

	public PolygonOptions add(LatLng... points) {
		Collections.addAll(this.points, points);
		return this;
	}

	public PolygonOptions addAll(Iterable<LatLng> points) {
		for (LatLng point : points) {
			this.points.add(point);
		}
		return this;
	}

	public PolygonOptions addHole(Iterable<LatLng> points) {
		List<LatLng> hole = new ArrayList<>();
		for (LatLng point : points) {
			hole.add(point);
		}
		holes.add(hole);
		return this;
	}

	public PolygonOptions fillColor(int color) {
		this.fillColor = color;
		return this;
	}

	public PolygonOptions strokeColor(int color) {
		this.strokeColor = color;
		return this;
	}

	public PolygonOptions strokeWidth(float width) {
		this.strokeWidth = width;
		return this;
	}

	public PolygonOptions strokePattern(List<PatternItem> pattern) {
		this.strokePattern = pattern;
		return this;
	}

	public PolygonOptions visible(boolean visible) {
		this.visible = visible;
		return this;
	}

	public PolygonOptions geodesic(boolean geodesic) {
		this.geodesic = geodesic;
		return this;
	}

	public PolygonOptions clickable(boolean clickable) {
		this.clickable = clickable;
		return this;
	}

	public PolygonOptions zIndex(float zIndex) {
		this.zIndex = zIndex;
		return this;
	}

	public List<LatLng> getPoints() {
		return points;
	}

	public List<List<LatLng>> getHoles() {
		return holes;
	}

	public int getFillColor() {
		return fillColor;
	}

	public int getStrokeColor() {
		return strokeColor;
	}

	public float getStrokeWidth() {
		return strokeWidth;
	}

	public List<PatternItem> getStrokePattern() {
		return strokePattern;
	}

	public boolean isVisible() {
		return visible;
	}

	public boolean isGeodesic() {
		return geodesic;
	}

	public boolean isClickable() {
		return clickable;
	}

	public float getZIndex() {
		return zIndex;
	}
}
