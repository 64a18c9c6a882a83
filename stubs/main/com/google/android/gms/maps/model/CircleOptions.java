// Stand-in for Google Play services' CircleOptions (the Maps SDK is a renderer that cannot run here): the settings a Circle is added with.
package com.google.android.gms.maps.model;

import java.util.List;

public final class CircleOptions {
	private LatLng center;
	private double radius;
	private int fillColor;
	private int strokeColor = 0xff000000;
	private float strokeWidth = 10.0f;
	private List<PatternItem> strokePattern;
	private boolean visible = true;
	private boolean clickable;
	private float zIndex;

	public CircleOptions center(LatLng center) {
		this.center = center;
		return this;
	}

	public CircleOptions radius(double radius) {
		this.radius = radius;
		return this;
	}

	public CircleOptions fillColor(int color) {
		this.fillColor = color;
		return this;
	}

	public CircleOptions strokeColor(int color) {
		this.strokeColor = color;
		return this;
	}

	public CircleOptions strokeWidth(float width) {
		this.strokeWidth = width;
		return this;
	}

	public CircleOptions strokePattern(List<PatternItem> pattern) {
		this.strokePattern = pattern;
		return this;
	}

	public CircleOptions visible(boolean visible) {
		this.visible = visible;
		return this;
	}

	public CircleOptions clickable(boolean clickable) {
		this.clickable = clickable;
		return this;
	}

	public CircleOptions zIndex(float zIndex) {
		this.zIndex = zIndex;
		return this;
	}

	public LatLng getCenter() {
		return center;
	}

	public double getRadius() {
		return radius;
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

	public boolean isClickable() {
		return clickable;
	}

	public float getZIndex() {
		return zIndex;
	}
}
