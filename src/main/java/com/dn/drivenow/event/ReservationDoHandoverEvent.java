package com.dn.drivenow.event;

/** An event that is posted when the reservation needs to be turned to handover state. */
public class ReservationDoHandoverEvent {

  public String checkGroupId;

  /**
   * Leaves checkGroupId null; there is no setter, but the field is public.
   */
  public ReservationDoHandoverEvent() {}

  public String getCheckGroupId() {
    return checkGroupId;
  }

  public ReservationDoHandoverEvent(String checkGroupId) {
    this.checkGroupId = checkGroupId;
  }
}
