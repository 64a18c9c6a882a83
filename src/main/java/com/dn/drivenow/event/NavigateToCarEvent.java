package com.dn.drivenow.event;

/** An event to show a map with route to given car. */
public class NavigateToCarEvent {

  /**
   * No car is passed, so the target has to be known from elsewhere.
   */
  public NavigateToCarEvent() {}
}
