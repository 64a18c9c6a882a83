package com.dn.drivenow.event;

/** An event that is posted when the insurance option of a reservation option should be updated */
public class ReservationOptionsDoUpdateInsuranceEvent {

  public final boolean insurance;

  public boolean isInsurance() {
    return insurance;
  }

  /**
   * True requests the insurance option on; false requests it off.
   */
  public ReservationOptionsDoUpdateInsuranceEvent(boolean insurance) {
    this.insurance = insurance;
  }
}
