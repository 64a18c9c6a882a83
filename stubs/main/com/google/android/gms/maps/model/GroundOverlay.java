// Stand-in for Google Play services' GroundOverlay (the Maps SDK is a renderer that cannot run here): a ground image's state on the stand-in GoogleMap.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class GroundOverlay {
	private static final double METERS_PER_DEGREE = 6371009.0 * Math.PI / 180.0;

	private final String id;
	private final Runnable onRemove;
	private BitmapDescriptor image;
	private LatLng position;
	private float width;
	private float height;
	private final float anchorU;
	private final float anchorV;
	private float bearing;
	private float transparency;
	private boolean visible;
	private boolean clickable;
	private float zIndex;
	private Object tag;
	private boolean removed;

	/** Made by the stand-in GoogleMap.addGroundOverlay; onRemove tells the map that the overlay is gone. */
	public GroundOverlay(String id, GroundOverlayOptions options, Runnable onRemove) {
		this.id = id;
		this.onRemove = onRemove;
		this.image = options.getImage();
		this.anchorU = options.getAnchorU();
		this.anchorV = options.getAnchorV();
		this.bearing = options.getBearing();
		this.transparency = options.getTransparency();
		this.visible = options.isVisible();
		this.clickable = options.isClickable();
		this.zIndex = options.getZIndex();
		if (options.getBounds() != null) {
			setPositionFromBounds(options.getBounds());
		} else {
			this.position = options.getLocation();
			setDimensions(options.getWidth(), options.getHeight());
		}
	}

	public String getId() {
		return id;
	}

	public LatLng getPosition() {
		return position;
	}

	public void setPosition(LatLng position) {
		this.position = position;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public void setDimensions(float width) {
		setDimensions(width, GroundOverlayOptions.NO_DIMENSION);
	}

	public void setDimensions(float width, float height) {
		this.width = width;
		if (height > 0) {
			this.height = height;
		} else {
			Bitmap bitmap = image == null ? null : image.getBitmap();
			this.height = bitmap != null && bitmap.getWidth() > 0 ? width * bitmap.getHeight() / bitmap.getWidth() : width;
		}
	}

	public void setPositionFromBounds(LatLngBounds bounds) {
		double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
		if (lngSpan < 0) {
			lngSpan += 360.0;
		}
		LatLng center = bounds.getCenter();
		this.height = (float) ((bounds.northeast.latitude - bounds.southwest.latitude) * METERS_PER_DEGREE);
		this.width = (float) (lngSpan * METERS_PER_DEGREE * Math.cos(Math.toRadians(center.latitude)));
		this.position = new LatLng(bounds.southwest.latitude + (1 - anchorV) * (bounds.northeast.latitude - bounds.southwest.latitude),
				bounds.southwest.longitude + anchorU * lngSpan);
	}

	public LatLngBounds getBounds() {
		if (position == null) {
			return null;
		}
		double latSpan = height / METERS_PER_DEGREE;
		double cos = Math.max(1e-6, Math.cos(Math.toRadians(position.latitude)));
		double lngSpan = width / (METERS_PER_DEGREE * cos);
		double north = position.latitude + anchorV * latSpan;
		double west = position.longitude - anchorU * lngSpan;
		return new LatLngBounds(new LatLng(north - latSpan, west), new LatLng(north, west + lngSpan));
	}

	public float getBearing() {
		return bearing;
	}

	public void setBearing(float bearing) {
		this.bearing = bearing;
	}

	public float getTransparency() {
		return transparency;
	}

	public void setTransparency(float transparency) {
		this.transparency = transparency;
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

	/** The image last set (not in the real GroundOverlay; for tests). */
	public BitmapDescriptor getImage() {
		return image;
	}

	public void setImage(BitmapDescriptor image) {
		this.image = image;
	}

	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	/** Whether remove() was called (not in the real GroundOverlay; for tests). */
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
		return "GroundOverlay{id=" + id + ", position=" + position + ", width=" + width + ", height=" + height + ", visible=" + visible + "}";
	}
}
