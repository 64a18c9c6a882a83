package com.dn.drivenow.event;

/** An event that is posted when the used map is loaded/shown completely. */
public class MapLoadedEvent {

  /**
   * Carries no data; this follows the loading-triggered event once the map is shown.
   */
  public MapLoadedEvent() {}
}
