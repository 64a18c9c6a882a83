/*
 * Requests that the reservation be ended, carrying a check group id and whether the end rental fee
 * was confirmed. Its fields are public and mutable, so they can be filled through the no-argument
 * constructor and setters, the two-argument constructor, or the nested builder.
 */
package com.dn.drivenow.event;

/** An event that is posted when the reservation needs to be ended. */
public class ReservationDoEndEvent {

  public String checkGroupId;

  /**
   * This is a boxed Boolean, so it stays null when never set, apart from true or false.
   */
  public Boolean isEndRentalFeeConfirmed;

  public ReservationDoEndEvent() {}

  public String getCheckGroupId() {
    return checkGroupId;
  }

  public void setCheckGroupId(String checkGroupId) {
    this.checkGroupId = checkGroupId;
  }

  public Boolean getEndRentalFeeConfirmed() {
    return isEndRentalFeeConfirmed;
  }

  public void setEndRentalFeeConfirmed(Boolean endRentalFeeConfirmed) {
    isEndRentalFeeConfirmed = endRentalFeeConfirmed;
  }

  public static Builder builder() {
    return new Builder();
  }

  public ReservationDoEndEvent(String checkGroupId, Boolean isEndRentalFeeConfirmed) {
    this.checkGroupId = checkGroupId;
    this.isEndRentalFeeConfirmed = isEndRentalFeeConfirmed;
  }

  public static class Builder {

    public String checkGroupId;

    public Boolean isEndRentalFeeConfirmed;

    public Builder checkGroupId(String checkGroupId) {
      this.checkGroupId = checkGroupId;
      return this;
    }

    public Builder isEndRentalFeeConfirmed(Boolean isEndRentalFeeConfirmed) {
      this.isEndRentalFeeConfirmed = isEndRentalFeeConfirmed;
      return this;
    }

    /**
     * Any field not set on the builder is passed on as null.
     */
    public ReservationDoEndEvent build() {
      return new ReservationDoEndEvent(checkGroupId, isEndRentalFeeConfirmed);
    }
  }
}
