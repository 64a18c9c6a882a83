package com.dn.drivenow.event;

import com.dn.drivenow.plugin.map.marker.MapMarkerItemType;

/** An event that is posted when the map items need to be refreshed. */
public class MapItemsDoRefreshEvent {

  public final MapMarkerItemType mapItemsType;

  public MapMarkerItemType getMapItemsType() {
    return mapItemsType;
  }

  /**
   * Names which kind of marker items to refresh; the type is stored as given.
   */
  public MapItemsDoRefreshEvent(MapMarkerItemType type) {
    this.mapItemsType = type;
  }
}
