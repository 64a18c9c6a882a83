// Stand-in for Google Play services' CameraUpdate (the Maps SDK is a renderer that cannot run here): a change of camera that the stand-in GoogleMap applies.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
	interface Change {
		CameraPosition apply(CameraPosition current, Viewport viewport);
	}

	private final Change change;
	private final String description;

	CameraUpdate(String description, Change change) {
		this.description = description;
		this.change = change;
	}

	CameraPosition apply(CameraPosition current, Viewport viewport) {
		return change.apply(current, viewport);
	}

	@Override
	public String toString() {
		return "CameraUpdate{" + description + "}";
	}
}
