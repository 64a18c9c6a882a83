// Stand-in for Google Play services' Gap (the Maps SDK is a renderer that cannot run here): a gap in a stroke pattern.
package com.google.android.gms.maps.model;

public final class Gap extends PatternItem {
	public final float length;

	public Gap(float length) {
		super(TYPE_GAP, Math.max(0.0f, length));
		this.length = Math.max(0.0f, length);
	}
}
