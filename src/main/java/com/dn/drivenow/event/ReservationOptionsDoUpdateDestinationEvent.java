package com.dn.drivenow.event;

import com.dn.drivenow.appkit.model.SxDnDestinationAddressUpdate;

/** An event that is posted when the destination of a reservation option should be updated. */
public class ReservationOptionsDoUpdateDestinationEvent {

  public final SxDnDestinationAddressUpdate destination;

  public SxDnDestinationAddressUpdate getDestination() {
    return destination;
  }

  /**
   * The destination update is stored as given, with no copy or null check.
   */
  public ReservationOptionsDoUpdateDestinationEvent(SxDnDestinationAddressUpdate destination) {
    this.destination = destination;
  }
}
