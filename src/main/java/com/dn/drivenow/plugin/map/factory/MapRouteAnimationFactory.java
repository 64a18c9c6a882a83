/*
 * Runs a route-drawing animation on a polyline through one lazily created, shared animator.
 */
package com.dn.drivenow.plugin.map.factory;

import com.dn.drivenow.util.animation.MapRouteAnimation;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;

import java.util.List;

public class MapRouteAnimationFactory {
	public static MapRouteAnimation mapRouteAnimation = null;


	public static void createMapRouteAnimationIfNecessary() {
		if (mapRouteAnimation!=null) {
			return;
		}
		mapRouteAnimation = new MapRouteAnimation();
	}


	public static void doRouteAnimation(Polyline polyline, List<LatLng> pointList) {
		createMapRouteAnimationIfNecessary();
		// Cancelling first stops an earlier route run before the new one animates from 0 to 100
		// over 700 ms.
		mapRouteAnimation.cancel();
		mapRouteAnimation.doAnimation(polyline, pointList, 0.0f, 100.0f, 700L);
	}
}
