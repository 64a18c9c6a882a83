package com.dn.drivenow.event;

/** An event that is posted when the Reservation flyout fragment is detached. */
public class ReservationFragmentDetachedEvent {

  /**
   * Carries no data; it is posted after the fragment has detached.
   */
  public ReservationFragmentDetachedEvent() {}
}
