/*
 * Asks for the map items of one marker type to be regrouped at a given zoom level, with a flag
 * telling whether the zoom is moving inward; all three values are fixed at construction.
 */
package com.dn.drivenow.event;

import com.dn.drivenow.plugin.map.marker.MapMarkerItemType;

/** An event that is posted when the map items need to be regrouped. */
public class MapItemsDoRegroupEvent {

  public final MapMarkerItemType mapItemsType;

  public final float mapZoomLevel;

  public final boolean isZoomingIn;

  public MapMarkerItemType getMapItemsType() {
    return mapItemsType;
  }

  public float getMapZoomLevel() {
    return mapZoomLevel;
  }

  public boolean isZoomingIn() {
    return isZoomingIn;
  }

  /**
   * This form always reports isZoomingIn as false.
   */
  public MapItemsDoRegroupEvent(MapMarkerItemType mapItemsType, float mapZoomLevel) {
    this.mapItemsType = mapItemsType;
    this.mapZoomLevel = mapZoomLevel;
    this.isZoomingIn = false;
  }

  public MapItemsDoRegroupEvent(
      MapMarkerItemType mapItemsType, float mapZoomLevel, boolean isZoomingIn) {
    this.mapItemsType = mapItemsType;
    this.mapZoomLevel = mapZoomLevel;
    this.isZoomingIn = isZoomingIn;
  }
}
