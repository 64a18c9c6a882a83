package com.dn.drivenow.event;

/** An event that is posted when the car reservation needs to have its expiry prolonged. */
public class ReservationDoProlongReservationEvent {

  /**
   * Carries no data; the event type alone requests the prolongation.
   */
  public ReservationDoProlongReservationEvent() {}
}
