package com.dn.drivenow.event;

/** An event that is posted when the height of the notification container has changed. */
public final class NotificationContainerUpdatedEvent {

  public final int shift;

  public final int getShift() {
    return shift;
  }

  /**
   * The shift follows the container height change; its sign and size are not checked.
   */
  public NotificationContainerUpdatedEvent(int shift) {
    this.shift = shift;
  }
}
