package com.dn.drivenow.event;

/** An event that is posted when new recommend friend micro site conditions are required. */
public class RecommendFriendConditionsDoUpdateEvent {

  /**
   * Carries no data; the event type alone requests fresh conditions.
   */
  public RecommendFriendConditionsDoUpdateEvent() {}
}
