/*
 * Formats route distances for display through one shared formatter that shows one decimal and caps
 * large values at 99 km or miles.
 */
package com.dn.drivenow.util;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.event.RouteUpdatedEvent;
import com.draledor.common.restservice.googleapi.routing.model.GoogleRoute;

import java.util.Locale;

/**
 * Utils for handling distance displaying
 */
public class DistanceUtils {

    public static final DistanceFormatter defaultFormatter = DistanceFormatter.builder()
            .shouldShowDecimals(true)
            .maxDisplayNumber(99f)
            .build();

    public static String getDefaultFormattedDistance(RouteUpdatedEvent event) {
        if (event == null) return "";
        return getDefaultFormattedDistance(event.getDistance(), event.getRoute());
    }

    public static String getFormattedDistanceInMeters(double meters) {
        String distance = defaultFormatter.getLocalizedDistance((float) meters);
        return String.format(Locale.US, "%s", distance);
    }

    public static String getDefaultFormattedDistance(double meters, GoogleRoute route) {
        // Above 3000 m, or with no route, only the distance is shown. Otherwise the route duration
        // in minutes and the distance are filled into a resource template.
        if (meters > 3000 || route == null) {
            return getFormattedDistanceInMeters(meters);
        } else {
            return DnApplication.getResourceFactory().getString(
                    R.string.map_route_duration_info, RouteUtils.getRouteDurationInMinutes(route), getFormattedDistanceInMeters(meters));
        }
    }
}
