// Stand-in for Google Play services' Circle (the Maps SDK is a renderer that cannot run here): a circle's state on the stand-in GoogleMap.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Circle {
	private final String id;
	private final Runnable onRemove;
	private LatLng center;
	private double radius;
	private int fillColor;
	private int strokeColor;
	private float strokeWidth;
	private List<PatternItem> strokePattern;
	private boolean visible;
	private boolean clickable;
	private float zIndex;
	private Object tag;
	private boolean removed;

	/** Made by the stand-in GoogleMap.addCircle; onRemove tells the map that the circle is gone. */
	public Circle(String id, CircleOptions options, Runnable onRemove) {
		this.id = id;
		this.onRemove = onRemove;
		this.center = options.getCenter();
		this.radius = options.getRadius();
		this.fillColor = options.getFillColor();
		this.strokeColor = options.getStrokeColor();
		this.strokeWidth = options.getStrokeWidth();
		this.strokePattern = options.getStrokePattern();
		this.visible = options.isVisible();
		this.clickable = options.isClickable();
		this.zIndex = options.getZIndex();
	}

	public String getId() {
		return id;
	}

	public LatLng getCenter() {
		return center;
	}

	public void setCenter(LatLng center) {
		this.center = center;
	}

	public double getRadius() {
		return radius;
	}

	public void setRadius(double radius) {
		this.radius = radius;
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

	/** Whether remove() was called (not in the real Circle; for tests). */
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
		return "Circle{id=" + id + ", center=" + center + ", radius=" + radius + ", visible=" + visible + "}";
	}
}
