package com.dn.drivenow.event;

/** An event that is posted when the reservation needs to be turned to park state. */
public class ReservationDoParkEvent {

  public String checkGroupId;

  /**
   * Leaves checkGroupId null until the setter or a direct write fills it.
   */
  public ReservationDoParkEvent() {}

  public String getCheckGroupId() {
    return checkGroupId;
  }

  public void setCheckGroupId(String checkGroupId) {
    this.checkGroupId = checkGroupId;
  }

  public ReservationDoParkEvent(String checkGroupId) {
    this.checkGroupId = checkGroupId;
  }
}
