package com.dn.drivenow.event;

import com.dn.drivenow.model.map.MapArea;

/** An event that is posted when the map should be remotely be transformed to a MapArea. */
public class MapDoShowAreaEvent {

  public final MapArea area;

  public final boolean shouldOptimizeMapVisibility;

  public MapArea getArea() {
    return area;
  }

  public boolean isShouldOptimizeMapVisibility() {
    return shouldOptimizeMapVisibility;
  }

  /**
   * Visibility optimization defaults to on; use the two-argument form to turn it off.
   */
  public MapDoShowAreaEvent(MapArea area) {
    this.area = area;
    shouldOptimizeMapVisibility = true;
  }

  public MapDoShowAreaEvent(MapArea area, boolean shouldOptimizeMapVisibility) {
    this.area = area;
    this.shouldOptimizeMapVisibility = shouldOptimizeMapVisibility;
  }
}
