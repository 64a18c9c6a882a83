package com.dn.drivenow.event;

/** An event that is posted when car reservation update should be triggered. */
public class ReservationDoUpdateEvent {

  /**
   * Carries no data; the event type alone triggers the update.
   */
  public ReservationDoUpdateEvent() {}
}
