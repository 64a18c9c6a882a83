package com.dn.drivenow.event;

/** An event that is posted when the list of currently relevant reservation options is requested. */
public class ReservationOptionsDoGetEvent {

  /**
   * Carries no data; the event type alone requests the options.
   */
  public ReservationOptionsDoGetEvent() {}
}
