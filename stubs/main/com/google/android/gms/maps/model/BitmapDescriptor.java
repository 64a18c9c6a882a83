// Stand-in for Google Play services' BitmapDescriptor (the Maps SDK is a renderer that cannot run here): remembers the image it was made from.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
	private final Bitmap bitmap;
	private final int resourceId;
	private final float hue;

	BitmapDescriptor(Bitmap bitmap, int resourceId, float hue) {
		this.bitmap = bitmap;
		this.resourceId = resourceId;
		this.hue = hue;
	}

	/** The bitmap it was made from, or null. */
	public Bitmap getBitmap() {
		return bitmap;
	}

	/** The drawable resource it was made from, or 0. */
	public int getResourceId() {
		return resourceId;
	}

	/** The hue of a default marker, or -1. */
	public float getHue() {
		return hue;
	}
}
