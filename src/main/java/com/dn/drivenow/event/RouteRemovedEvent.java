package com.dn.drivenow.event;

/** An event that is posted when a map route overlay has been removed. */
public class RouteRemovedEvent {

  /**
   * Carries no data; the event type alone reports the removed overlay.
   */
  public RouteRemovedEvent() {}
}
