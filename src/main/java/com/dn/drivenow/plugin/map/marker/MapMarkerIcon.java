/*
 * Gives the drawable resource id a car marker is drawn with.
 */
package com.dn.drivenow.plugin.map.marker;

public interface MapMarkerIcon {

    int getActiveIconResId();
}
