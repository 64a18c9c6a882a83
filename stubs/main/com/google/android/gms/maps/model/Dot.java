// Stand-in for Google Play services' Dot (the Maps SDK is a renderer that cannot run here): a dot in a stroke pattern.
package com.google.android.gms.maps.model;

public final class Dot extends PatternItem {
	public Dot() {
		super(TYPE_DOT, null);
	}
}
