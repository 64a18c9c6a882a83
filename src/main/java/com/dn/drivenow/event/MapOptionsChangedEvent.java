/*
 * Carries the changed list of map options and offers a lookup for the business area option within
 * it.
 */
package com.dn.drivenow.event;

import com.dn.drivenow.model.map.MapOption;

import java.util.List;

/** An event that is posted when the {@link com.dn.drivenow.model.map.MapOption}s have changed. */
public class MapOptionsChangedEvent {

  public final List<MapOption> mapOptions;

  /**
   * Returns the first option of type BUSINESS_AREA, or null when the list is null or holds none; a
   * list with two such options yields the earlier one.
   */
  public MapOption getBusinessAreaMapOption() {

    if (mapOptions == null) {
      return null;
    }

    for (MapOption mapOption : mapOptions) {
      if (mapOption.getType() == MapOption.Type.BUSINESS_AREA) {
        return mapOption;
      }
    }

    return null;
  }

  public List<MapOption> getMapOptions() {
    return mapOptions;
  }

  public MapOptionsChangedEvent(List<MapOption> mapOptions) {
    this.mapOptions = mapOptions;
  }
}
