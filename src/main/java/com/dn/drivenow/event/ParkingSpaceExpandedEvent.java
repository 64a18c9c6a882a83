package com.dn.drivenow.event;

/** An event that is posted when the expanded state of the parking space has changed. */
public final class ParkingSpaceExpandedEvent {

  public final boolean isExpanded;

  public final boolean isExpanded() {
    return isExpanded;
  }

  /**
   * True means the space is now expanded; false means it is collapsed.
   */
  public ParkingSpaceExpandedEvent(boolean isExpanded) {
    this.isExpanded = isExpanded;
  }
}
