// Stand-in for Google Play services' GroundOverlayOptions (the Maps SDK is a renderer that cannot run here): the settings a GroundOverlay is added with.
package com.google.android.gms.maps.model;

public final class GroundOverlayOptions {
	public static final float NO_DIMENSION = -1.0f;

	private BitmapDescriptor image;
	private LatLng location;
	private float width = NO_DIMENSION;
	private float height = NO_DIMENSION;
	private LatLngBounds bounds;
	private float anchorU = 0.5f;
	private float anchorV = 0.5f;
	private float bearing;
	private float transparency;
	private boolean visible = true;
	private boolean clickable;
	private float zIndex;

	public GroundOverlayOptions image(BitmapDescriptor image) {
		this.image = image;
		return this;
	}

	public GroundOverlayOptions position(LatLng location, float width) {
		return position(location, width, NO_DIMENSION);
	}

	public GroundOverlayOptions position(LatLng location, float width, float height) {
		if (bounds != null) {
			throw new IllegalStateException("Position has already been set using positionFromBounds");
		}
		this.location = location;
		this.width = width;
		this.height = height;
		return this;
	}

	public GroundOverlayOptions positionFromBounds(LatLngBounds bounds) {
		if (location != null) {
			throw new IllegalStateException("Position has already been set using position");
		}
		this.bounds = bounds;
		return this;
	}

	public GroundOverlayOptions anchor(float u, float v) {
		this.anchorU = u;
		this.anchorV = v;
		return this;
	}

	public GroundOverlayOptions bearing(float bearing) {
		this.bearing = bearing;
		return this;
	}

	public GroundOverlayOptions transparency(float transparency) {
		this.transparency = transparency;
		return this;
	}

	public GroundOverlayOptions visible(boolean visible) {
		this.visible = visible;
		return this;
	}

	public GroundOverlayOptions clickable(boolean clickable) {
		this.clickable = clickable;
		return this;
	}

	public GroundOverlayOptions zIndex(float zIndex) {
		this.zIndex = zIndex;
		return this;
	}

	public BitmapDescriptor getImage() {
		return image;
	}

	public LatLng getLocation() {
		return location;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public LatLngBounds getBounds() {
		return bounds;
	}

	public float getAnchorU() {
		return anchorU;
	}

	public float getAnchorV() {
		return anchorV;
	}

	public float getBearing() {
		return bearing;
	}

	public float getTransparency() {
		return transparency;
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
