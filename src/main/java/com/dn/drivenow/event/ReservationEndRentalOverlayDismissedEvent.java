package com.dn.drivenow.event;

/** Signalizes an event for the overlay being dismissed. */
public final class ReservationEndRentalOverlayDismissedEvent {

  /**
   * Carries no data; the event type alone reports the dismissal.
   */
  public ReservationEndRentalOverlayDismissedEvent() {}
}
