/*
 * Kinds of map items; presenters ignore chunk events of other kinds.
 */
package com.dn.drivenow.plugin.map.marker;

public enum MapMarkerItemType {
    DRIVE_NOW_CAR, CAR2GO_CAR, PARKING, CHARGING_STATION, FUEL_STATION, PUBLIC_TRANSPORT_STATION, FAVORITE
}
