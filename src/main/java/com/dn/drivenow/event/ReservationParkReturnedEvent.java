package com.dn.drivenow.event;

import com.dn.drivenow.appkit.model.SxDnError;

/** An event that is posted when the reservation park REST call has returned. */
public class ReservationParkReturnedEvent {

  public final SxDnError error;

  public SxDnError getError() {
    return error;
  }

  /**
   * Success case: a null error means the park call returned without an error.
   */
  public ReservationParkReturnedEvent() {
    this(null);
  }

  public ReservationParkReturnedEvent(SxDnError error) {
    this.error = error;
  }
}
