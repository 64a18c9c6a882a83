package com.dn.drivenow.event;

/** An event that is posted when the hierarchy of the main containers has changed. */
public final class MainContainersHierarchyChangedEvent {

  /**
   * Carries no payload; the event type alone signals the change.
   */
  public MainContainersHierarchyChangedEvent() {}
}
