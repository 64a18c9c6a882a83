package com.dn.drivenow.event;

import com.dn.drivenow.appkit.model.lasttrips.SxDnLastTrips;

/** An event that is posted when the last trips reservation REST call has returned. */
public class LastTripsReturnedEvent {

  public final Throwable error;

  public final SxDnLastTrips lastTripsItems;

  public Throwable getError() {
    return error;
  }

  public SxDnLastTrips getLastTripsItems() {
    return lastTripsItems;
  }

  /**
   * Success case: error is left null, so receivers can test the error first.
   */
  public LastTripsReturnedEvent(SxDnLastTrips lastTripsItems) {
    this(null, lastTripsItems);
  }

  /**
   * Failure case: lastTripsItems is left null.
   */
  public LastTripsReturnedEvent(Throwable error) {
    this(error, null);
  }

  public LastTripsReturnedEvent(Throwable error, SxDnLastTrips lastTripsItems) {
    this.error = error;
    this.lastTripsItems = lastTripsItems;
  }
}
