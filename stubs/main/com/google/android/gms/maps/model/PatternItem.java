// Stand-in for Google Play services' PatternItem (the Maps SDK is a renderer that cannot run here): one element of a stroke pattern.
package com.google.android.gms.maps.model;

public class PatternItem {
	static final int TYPE_DASH = 0;
	static final int TYPE_DOT = 1;
	static final int TYPE_GAP = 2;

	private final int type;
	private final Float length;

	PatternItem(int type, Float length) {
		this.type = type;
		this.length = length;
	}

	/** The length in pixels, or null for a dot. */
	public Float getLength() {
		return length;
	}

	int getType() {
		return type;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof PatternItem && ((PatternItem) o).type == type
				&& (length == null ? ((PatternItem) o).length == null : length.equals(((PatternItem) o).length));
	}

	@Override
	public int hashCode() {
		return type * 31 + (length == null ? 0 : length.hashCode());
	}

	@Override
	public String toString() {
		return "[PatternItem: type=" + type + " length=" + length + "]";
	}
}
