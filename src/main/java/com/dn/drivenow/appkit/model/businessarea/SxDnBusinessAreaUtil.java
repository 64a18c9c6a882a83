/*
 * Turns a KML coordinates string into Google Maps LatLng points: removeLineBreaks trims it and
 * deletes tabs and line breaks, extractEncodedCoordinateEntries splits what remains on runs of
 * whitespace, and decodeCoordinateEntry reads each piece.
 */
package com.dn.drivenow.appkit.model.businessarea;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class SxDnBusinessAreaUtil {

    /**
     * Parses a KML coordinate entry of the form "longitude,latitude[,altitude]".
     */
    public static LatLng decodeCoordinateEntry(String coordinateEntry) {
        String[] split = coordinateEntry.split(",");
        // Index 1 becomes latitude and index 0 longitude, so 10.5,50.25,0 gives LatLng(50.25,
        // 10.5) and any third value is ignored. Float.valueOf limits precision to float before the
        // value widens to double, and an entry without a comma throws
        // ArrayIndexOutOfBoundsException.
        return new LatLng(Float.valueOf(split[1]), Float.valueOf(split[0]));
    }

    public static List<LatLng> decodeCoordinatesFromKml(String coordinates) {
        List<LatLng> latLngs = new ArrayList<>();
        String cleanedCoordinates = removeLineBreaks(coordinates);
        String[] coordinateEntries = extractEncodedCoordinateEntries(cleanedCoordinates);
        for (String entry : coordinateEntries) {
            latLngs.add(decodeCoordinateEntry(entry));
        }
        return latLngs;
    }

    public static String[] extractEncodedCoordinateEntries(String coordinates) {
        return coordinates.split("\\s+");
    }

    public static String removeLineBreaks(String coordinates) {
        return coordinates.trim().replaceAll("\\n|\\r|\\t", "");
    }
}
