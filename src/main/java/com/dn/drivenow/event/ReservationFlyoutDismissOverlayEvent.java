package com.dn.drivenow.event;

/** An event that is posted when an overlay of the reservation flyout should be dismissed. */
public class ReservationFlyoutDismissOverlayEvent {

  /**
   * Carries no data; it asks for a dismissal rather than reporting one.
   */
  public ReservationFlyoutDismissOverlayEvent() {}
}
