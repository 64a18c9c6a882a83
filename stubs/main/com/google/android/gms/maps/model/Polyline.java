// Stand-in for Google Play services' Polyline (the Maps SDK is a renderer that cannot run here): a polyline's state on the stand-in GoogleMap.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
	private final String id;
	private final Runnable onRemove;
	private List<LatLng> points;
	private float width;
	private int color;
	private boolean geodesic;
	private List<PatternItem> pattern;
	private boolean visible;
	private boolean clickable;
	private float zIndex;
	private Object tag;
	private boolean removed;

	/** Made by the stand-in GoogleMap.addPolyline; onRemove tells the map that the polyline is gone. */
	public Polyline(String id, PolylineOptions options, Runnable onRemove) {
		this.id = id;
		this.onRemove = onRemove;
		setPoints(options.getPoints());
		this.width = options.getWidth();
		this.color = options.getColor();
		this.geodesic = options.isGeodesic();
		this.pattern = options.getPattern();
		this.visible = options.isVisible();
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

	public float getWidth() {
		return width;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public boolean isGeodesic() {
		return geodesic;
	}

	public void setGeodesic(boolean geodesic) {
		this.geodesic = geodesic;
	}

	public List<PatternItem> getPattern() {
		return pattern;
	}

	public void setPattern(List<PatternItem> pattern) {
		this.pattern = pattern;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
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

	/** Whether remove() was called (not in the real Polyline; for tests). */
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
		return "Polyline{id=" + id + ", points=" + points.size() + ", visible=" + visible + "}";
	}
}
