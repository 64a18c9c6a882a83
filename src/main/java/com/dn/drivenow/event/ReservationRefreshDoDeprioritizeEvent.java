package com.dn.drivenow.event;

/** An event that is posted when the polling of the car reservation should be deprioritized. */
public class ReservationRefreshDoDeprioritizeEvent {

  /**
   * Carries no data; unlike the prioritize event, it has no interval.
   */
  public ReservationRefreshDoDeprioritizeEvent() {}
}
