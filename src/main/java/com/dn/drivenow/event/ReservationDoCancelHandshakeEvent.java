package com.dn.drivenow.event;

/** An event to issue car reservation cancel handshake. */
public class ReservationDoCancelHandshakeEvent {

  /**
   * Carries no data; the event type alone requests the handshake.
   */
  public ReservationDoCancelHandshakeEvent() {}
}
