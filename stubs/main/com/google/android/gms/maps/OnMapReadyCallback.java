// Stand-in for Google Play services' OnMapReadyCallback (the Maps SDK is a renderer that cannot run here): receives the stand-in GoogleMap.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
	void onMapReady(GoogleMap googleMap);
}
