// Stand-in for Google Play services' Marker (the Maps SDK is a renderer that cannot run here): a marker's state on the stand-in GoogleMap.
package com.google.android.gms.maps.model;

public final class Marker {
	private final String id;
	private final Runnable onRemove;
	private LatLng position;
	private float anchorU;
	private float anchorV;
	private float alpha;
	private boolean visible;
	private boolean draggable;
	private boolean flat;
	private float rotation;
	private float zIndex;
	private String title;
	private String snippet;
	private BitmapDescriptor icon;
	private Object tag;
	private boolean infoWindowShown;
	private boolean removed;

	/** Made by the stand-in GoogleMap.addMarker; onRemove tells the map that the marker is gone. */
	public Marker(String id, MarkerOptions options, Runnable onRemove) {
		this.id = id;
		this.onRemove = onRemove;
		this.position = options.getPosition();
		this.anchorU = options.getAnchorU();
		this.anchorV = options.getAnchorV();
		this.alpha = options.getAlpha();
		this.visible = options.isVisible();
		this.draggable = options.isDraggable();
		this.flat = options.isFlat();
		this.rotation = options.getRotation();
		this.zIndex = options.getZIndex();
		this.title = options.getTitle();
		this.snippet = options.getSnippet();
		this.icon = options.getIcon();
	}

	public String getId() {
		return id;
	}

	public LatLng getPosition() {
		return position;
	}

	public void setPosition(LatLng position) {
		if (position == null) {
			throw new IllegalArgumentException("latlng cannot be null - a position is required.");
		}
		this.position = position;
	}

	public void setAnchor(float u, float v) {
		this.anchorU = u;
		this.anchorV = v;
	}

	public float getAnchorU() {
		return anchorU;
	}

	public float getAnchorV() {
		return anchorV;
	}

	public float getAlpha() {
		return alpha;
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
		if (!visible) {
			infoWindowShown = false;
		}
	}

	public boolean isDraggable() {
		return draggable;
	}

	public void setDraggable(boolean draggable) {
		this.draggable = draggable;
	}

	public boolean isFlat() {
		return flat;
	}

	public void setFlat(boolean flat) {
		this.flat = flat;
	}

	public float getRotation() {
		return rotation;
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	public float getZIndex() {
		return zIndex;
	}

	public void setZIndex(float zIndex) {
		this.zIndex = zIndex;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSnippet() {
		return snippet;
	}

	public void setSnippet(String snippet) {
		this.snippet = snippet;
	}

	/** The icon last set (not in the real Marker; for tests). */
	public BitmapDescriptor getIcon() {
		return icon;
	}

	public void setIcon(BitmapDescriptor icon) {
		this.icon = icon;
	}

	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	public void showInfoWindow() {
		if (visible && !removed) {
			infoWindowShown = true;
		}
	}

	public void hideInfoWindow() {
		infoWindowShown = false;
	}

	public boolean isInfoWindowShown() {
		return infoWindowShown;
	}

	/** Whether remove() was called (not in the real Marker; for tests). */
	public boolean isRemoved() {
		return removed;
	}

	public void remove() {
		if (removed) {
			return;
		}
		removed = true;
		infoWindowShown = false;
		if (onRemove != null) {
			onRemove.run();
		}
	}

	@Override
	public String toString() {
		return "Marker{id=" + id + ", position=" + position + ", title=" + title + ", tag=" + tag + ", visible=" + visible + "}";
	}
}
