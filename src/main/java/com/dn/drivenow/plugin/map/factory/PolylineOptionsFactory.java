/*
 * Builds polyline options for drawing a route: the given points as a geodesic dotted line, with
 * colour and widths read from app resources.
 */
package com.dn.drivenow.plugin.map.factory;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.google.android.gms.maps.model.Dot;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.Arrays;
import java.util.List;

public class PolylineOptionsFactory {
	/**
	 * These are read once, when the class initialises, so the application's resource factory must
	 * be available by the first use.
	 */
	public static final int routeColor = 		DnApplication.getResourceFactory().getColor(R.color.MapRoutePolyline_color);
	public static final int routeWidth = 		DnApplication.getResourceFactory().getDimension(R.dimen.DriveNow_BaseLayout_MapRoutePolyline_Width);
	public static final int routeGapWidth = 	DnApplication.getResourceFactory().getDimension(R.dimen.DriveNow_BaseLayout_MapRoutePolyline_Gap_Width);

	public static PolylineOptions from(List<LatLng> routePointList) {
		PolylineOptions polylineOptions = new PolylineOptions();
		polylineOptions.addAll(routePointList);
		polylineOptions.width(routeWidth);
		polylineOptions.color(routeColor);
		// Geodesic segments follow great circles instead of straight screen lines.
		polylineOptions.geodesic(true);
		// The pattern repeats a dot followed by a gap of routeGapWidth, giving a dotted route.
		polylineOptions.pattern(Arrays.<PatternItem>asList(
				new Dot(), new Gap(routeGapWidth))
		);
		return polylineOptions;
	}

}
