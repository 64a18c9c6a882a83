// Stand-in for Google Play services' Polygon (the Maps SDK is a renderer that cannot run here): a polygon's state on the stand-in GoogleMap.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polygon {
	private final String id;
	private final Runnable onRemove;
	private List<LatLng> points;
	private List<List<LatLng>> holes;
	private int fillColor;
	private int strokeColor;
	private float strokeWidth;
	private List<PatternItem> strokePattern;
	private boolean visible;
	private boolean geodesic;
	private boolean clickable;
	private float zIndex;
	private Object tag;
	private boolean removed;

	/** Made by the stand-in GoogleMap.addPolygon; onRemove tells the map that the polygon is gone. */
	public Polygon(String id, PolygonOptions options, Runnable onRemove) {
		this.id = id;
		this.onRemove = onRemove;
		setPoints(options.getPoints());
		setHoles(options.getHoles());
		this.fillColor = options.getFillColor();
		this.strokeColor = options.getStrokeColor();
		this.strokeWidth = options.getStrokeWidth();
		this.strokePattern = options.getStrokePattern();
		this.visible = options.isVisible();
		this.geodesic = options.isGeodesic();
		this.clickable = options.isClickable();
		this.zIndex = options.getZIndex();
	}

	public String getId() {
		return id;
	}

	public List<LatLng> getPoints() {
		return new ArrayList<>(points);
	}

	public void setPoints(List<LatLng> points) {
		this.points = new ArrayList<>(points);
	}

	public List<List<LatLng>> getHoles() {
		List<List<LatLng>> copy = new ArrayList<>();
		for (List<LatLng> hole : holes) {
			copy.add(new ArrayList<>(hole));
		}
		return copy;
	}

	public void setHoles(List<? extends List<LatLng>> holes) {
		List<List<LatLng>> copy = new ArrayList<>();
		for (List<LatLng> hole : holes) {
			copy.add(new ArrayList<>(hole));
		}
		this.holes = copy;
	}

	public int getFillColor() {
		return fillColor;
	}

	public void setFillColor(int fillColor) {
		this.fillColor = fillColor;
	}

	public int getStrokeColor() {
		return strokeColor;
	}

	public void setStrokeColor(int strokeColor) {
		this.strokeColor = strokeColor;
	}

	public float getStrokeWidth() {
		return strokeWidth;
	}

	public void setStrokeWidth(float strokeWidth) {
		this.strokeWidth = strokeWidth;
	}

	public List<PatternItem> getStrokePattern() {
		return strokePattern;
	}

	public void setStrokePattern(List<PatternItem> strokePattern) {
		this.strokePattern = strokePattern;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isGeodesic() {
		return geodesic;
	}

	public void setGeodesic(boolean geodesic) {
		this.geodesic = geodesic;
	}

	public boolean isClickable() {
		return clickable;
	}

	public void setClickable(boolean clickable) {
		this.clickable = clickable;
	}

	public float getZIndex() {
		return zIndex;
	}

	public void setZIndex(float zIndex) {
		this.zIndex = zIndex;
	}

	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	/** Whether remove() was called (not in the real Polygon; for tests). */
	public boolean isRemoved() {
		return removed;
	}

	public void remove() {
		if (removed) {
			return;
		}
		removed = true;
		if (onRemove != null) {
			onRemove.run();
		}
	}

	@Override
	public String toString() {
		return "Polygon{id=" + id + ", points=" + points.size() + ", holes=" + holes.size() + ", visible=" + visible + "}";
	}
}
