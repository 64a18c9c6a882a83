/*
 * Base class for strategies that configure a notification item's view and report an event tracking
 * action.
 */
package com.dn.drivenow.plugin.notification.viewstate;

import androidx.annotation.CallSuper;

import com.dn.drivenow.plugin.notification.TopNotificationItem;

public abstract class NotificationViewStateStrategy {

  @CallSuper
  public abstract void applyStrategy(TopNotificationItem viewHolder);

  public abstract String getEventTrackingAction();
}
