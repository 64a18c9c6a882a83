package com.dn.drivenow.event;

/** An event that is posted when the location update listening should be stopped. */
public final class LocationUpdatesDoStopEvent {

  /**
   * Carries no data; the event type alone is the stop signal.
   */
  public LocationUpdatesDoStopEvent() {}
}
