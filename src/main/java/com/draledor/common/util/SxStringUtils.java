/*
 * Formats coordinates as "lat,lng" strings.
 */
package com.draledor.common.util;

import java.util.Locale;

public class SxStringUtils {

    public static String getLatLongStringFormat(float latLong) {
        // Locale.US forces '.' decimals, keeping the comma separator unambiguous; %f prints six
        // places.
        return String.format(Locale.US, "%f", latLong);
    }

    public static String getStringValue(float lat, float lng) {
        return getLatLongStringFormat(lat) + "," + getLatLongStringFormat(lng);
    }

    public static String getStringValue(double lat, double lng) {
        return getStringValue((float) lat, (float) lng);
    }
}
