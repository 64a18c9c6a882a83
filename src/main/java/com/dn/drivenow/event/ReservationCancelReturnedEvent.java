package com.dn.drivenow.event;

/** An event that is posted when the car reservation cancel REST call has returned. */
public class ReservationCancelReturnedEvent {

  /**
   * Carries no data; the event type alone reports that the call returned.
   */
  public ReservationCancelReturnedEvent() {}
}
