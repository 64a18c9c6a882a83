package com.dn.drivenow.event;

/** An event that is posted when the reservation countdown is finished. */
public class ReservationCountdownFinishedEvent {

  /**
   * Carries no data; the event type alone marks the end of the countdown.
   */
  public ReservationCountdownFinishedEvent() {}
}
