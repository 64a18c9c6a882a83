package com.dn.drivenow.event;

import com.dn.drivenow.appkit.model.SxDnError;

/** An event that is posted when the car reservation cancel handshake REST call has returned. */
public class ReservationCancelHandshakeReturnedEvent {

  public SxDnError error;

  public SxDnError getError() {
    return error;
  }

  /**
   * Leaves error null. The field is not final, so it can still be set later.
   */
  public ReservationCancelHandshakeReturnedEvent() {}

  public ReservationCancelHandshakeReturnedEvent(SxDnError error) {
    this.error = error;
  }
}
