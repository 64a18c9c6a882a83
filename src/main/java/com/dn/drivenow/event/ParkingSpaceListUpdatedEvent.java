package com.dn.drivenow.event;

import com.dn.drivenow.model.ParkingSpace;

import java.util.List;

/** An event that is posted when list of parking entities has been updated. */
public final class ParkingSpaceListUpdatedEvent {

  public final List<ParkingSpace> parkingSpaceList;

  public final List<ParkingSpace> getParkingSpaceList() {
    return parkingSpaceList;
  }

  /**
   * The list is kept by reference, so later changes to it show through this event.
   */
  public ParkingSpaceListUpdatedEvent(List<ParkingSpace> parkingSpaceList) {
    this.parkingSpaceList = parkingSpaceList;
  }
}
