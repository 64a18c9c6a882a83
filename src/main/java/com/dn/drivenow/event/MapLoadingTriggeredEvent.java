package com.dn.drivenow.event;

/** An event that is posted when the showing of the map is triggered; the map is not yet loaded. */
public class MapLoadingTriggeredEvent {

  /**
   * The map may still be loading when receivers handle this.
   */
  public MapLoadingTriggeredEvent() {}
}
