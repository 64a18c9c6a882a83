package com.dn.drivenow.event;

import com.dn.drivenow.model.ParkingSpace;

/** An event that is posted when the cars in the given parking space should be sorted. */
public class ParkingSpaceCarsDoSortEvent {

  public final ParkingSpace parkingSpace;

  public ParkingSpace getParkingSpace() {
    return parkingSpace;
  }

  /**
   * Stores the parking space reference as given, not a copy.
   */
  public ParkingSpaceCarsDoSortEvent(ParkingSpace parkingSpace) {
    this.parkingSpace = parkingSpace;
  }
}
