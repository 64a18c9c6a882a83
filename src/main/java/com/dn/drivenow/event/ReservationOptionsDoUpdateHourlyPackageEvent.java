package com.dn.drivenow.event;

/** An event that is posted when the hourly package of a reservation option should be changed */
public class ReservationOptionsDoUpdateHourlyPackageEvent {

  public final String hourlyPackageId;

  public String getHourlyPackageId() {
    return hourlyPackageId;
  }

  /**
   * Only the package id is carried, and it is not checked for null.
   */
  public ReservationOptionsDoUpdateHourlyPackageEvent(String hourlyPackageId) {
    this.hourlyPackageId = hourlyPackageId;
  }
}
