package com.dn.drivenow.event;

import com.dn.drivenow.model.ParkingSpace;

/** An event that is posted when the list of cars in a given parking space has been updated. */
public final class ParkingSpaceCarsUpdatedEvent {

  public final ParkingSpace parkingSpace;

  public final ParkingSpace getParkingSpace() {
    return parkingSpace;
  }

  /**
   * Holds the same instance that was passed in, whose car list was updated.
   */
  public ParkingSpaceCarsUpdatedEvent(ParkingSpace parkingSpace) {
    this.parkingSpace = parkingSpace;
  }
}
