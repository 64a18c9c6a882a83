// Stand-in for Google Play services' MarkerOptions (the Maps SDK is a renderer that cannot run here): the settings a Marker is added with.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
	private LatLng position;
	private float anchorU = 0.5f;
	private float anchorV = 1.0f;
	private float infoWindowAnchorU = 0.5f;
	private float infoWindowAnchorV = 0.0f;
	private float alpha = 1.0f;
	private boolean visible = true;
	private boolean draggable;
	private boolean flat;
	private float rotation;
	private float zIndex;
	private String title;
	private String snippet;
	private BitmapDescriptor icon;

	public MarkerOptions position(LatLng position) {
		if (position == null) {
			throw new IllegalArgumentException("latlng cannot be null - a position is required.");
		}
		this.position = position;
		return this;
	}

	public MarkerOptions anchor(float u, float v) {
		this.anchorU = u;
		this.anchorV = v;
		return this;
	}

	public MarkerOptions infoWindowAnchor(float u, float v) {
		this.infoWindowAnchorU = u;
		this.infoWindowAnchorV = v;
		return this;
	}

	public MarkerOptions alpha(float alpha) {
		this.alpha = alpha;
		return this;
	}

	public MarkerOptions visible(boolean visible) {
		this.visible = visible;
		return this;
	}

	public MarkerOptions draggable(boolean draggable) {
		this.draggable = draggable;
		return this;
	}

	public MarkerOptions flat(boolean flat) {
		this.flat = flat;
		return this;
	}

	public MarkerOptions rotation(float rotation) {
		this.rotation = rotation;
		return this;
	}

	public MarkerOptions zIndex(float zIndex) {
		this.zIndex = zIndex;
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	public MarkerOptions snippet(String snippet) {
		this.snippet = snippet;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public LatLng getPosition() {
		return position;
	}

	public float getAnchorU() {
		return anchorU;
	}

	public float getAnchorV() {
		return anchorV;
	}

	public float getInfoWindowAnchorU() {
		return infoWindowAnchorU;
	}

	public float getInfoWindowAnchorV() {
		return infoWindowAnchorV;
	}

	public float getAlpha() {
		return alpha;
	}

	public boolean isVisible() {
		return visible;
	}

	public boolean isDraggable() {
		return draggable;
	}

	public boolean isFlat() {
		return flat;
	}

	public float getRotation() {
		return rotation;
	}

	public float getZIndex() {
		return zIndex;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}

	public BitmapDescriptor getIcon() {
		return icon;
	}
}
