// Stand-in for Google Play services' Dash (the Maps SDK is a renderer that cannot run here): a dash in a stroke pattern.
package com.google.android.gms.maps.model;

public final class Dash extends PatternItem {
	public final float length;

	public Dash(float length) {
		super(TYPE_DASH, Math.max(0.0f, length));
		this.length = Math.max(0.0f, length);
	}
}
