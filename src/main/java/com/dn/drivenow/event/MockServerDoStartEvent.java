package com.dn.drivenow.event;

/** An event that is posted to start the mock server. */
public final class MockServerDoStartEvent {

  /**
   * Carries no data; the event type alone requests the start.
   */
  public MockServerDoStartEvent() {}
}
