package com.dn.drivenow.event;

/**
 * An event that is posted when the currently selected hourly package or partner package should be
 * cancelled.
 */
public final class ReservationOptionsDoCancelPackagesEvent {

  /**
   * Carries no data; it applies to whichever package is currently selected.
   */
  public ReservationOptionsDoCancelPackagesEvent() {}
}
