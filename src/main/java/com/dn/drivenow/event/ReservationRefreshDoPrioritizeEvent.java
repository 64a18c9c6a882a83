package com.dn.drivenow.event;

/** An event that is posted when the polling of the car reservation should be prioritized. */
public class ReservationRefreshDoPrioritizeEvent {

  public long priorityInterval;

  public boolean immediateRefresh;

  /**
   * The interval is a raw long with no unit or range check, and both fields stay mutable.
   */
  public ReservationRefreshDoPrioritizeEvent(long priorityInterval, boolean immediateRefresh) {
    this.priorityInterval = priorityInterval;
    this.immediateRefresh = immediateRefresh;
  }

  public long getPriorityInterval() {
    return priorityInterval;
  }

  public boolean isImmediateRefresh() {
    return immediateRefresh;
  }
}
