package com.dn.drivenow.event;

import com.dn.drivenow.appkit.model.SxDnCityCarList;

/** An event that is posted when the parking space cars REST call has returned. */
public class ParkingSpaceCarsRequestReturnedEvent {

  public final Throwable error;

  public final SxDnCityCarList result;

  public Throwable getError() {
    return error;
  }

  public SxDnCityCarList getResult() {
    return result;
  }

  /**
   * Success case: error is null, so checking the error first tells the cases apart.
   */
  public ParkingSpaceCarsRequestReturnedEvent(SxDnCityCarList result) {
    this.error = null;
    this.result = result;
  }

  /**
   * Failure case: result is null.
   */
  public ParkingSpaceCarsRequestReturnedEvent(Throwable error) {
    this.error = error;
    this.result = null;
  }
}
