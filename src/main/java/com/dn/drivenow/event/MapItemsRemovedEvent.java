package com.dn.drivenow.event;

/** An event that is posted when the map items have been removed. */
public class MapItemsRemovedEvent {

  /**
   * Carries no data; only the event type is meaningful.
   */
  public MapItemsRemovedEvent() {}
}
