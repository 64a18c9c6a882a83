/*
 * View contract for a top notification area that can be shown, hidden, and refilled from
 * view-state strategies, optionally with emphasis.
 */
package com.dn.drivenow.plugin.notification;

import androidx.annotation.NonNull;

import com.dn.drivenow.plugin.notification.viewstate.NotificationViewStateStrategy;

import java.util.List;

public interface TopNotificationView {

  void show();

  void hide();

  void refreshItems(boolean emphasizeItems, @NonNull List<? extends NotificationViewStateStrategy> viewStates);

}
