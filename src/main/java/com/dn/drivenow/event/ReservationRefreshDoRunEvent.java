package com.dn.drivenow.event;

/**
 * An event that is posted to indicate that the polling of the car reservation is used to display
 * accurate information.
 */
public class ReservationRefreshDoRunEvent {

  /**
   * Carries no data; the event type alone signals that polling is needed.
   */
  public ReservationRefreshDoRunEvent() {}
}
