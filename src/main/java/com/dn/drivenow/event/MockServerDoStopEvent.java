package com.dn.drivenow.event;

/** An event that is posted to stop the mock server. */
public final class MockServerDoStopEvent {

  /**
   * Carries no data; the event type alone requests the stop.
   */
  public MockServerDoStopEvent() {}
}
