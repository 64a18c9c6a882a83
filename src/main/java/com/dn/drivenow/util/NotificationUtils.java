package com.dn.drivenow.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.dn.drivenow.DnApplication;

/**
 * Utils for the notifications the app shows in the status bar.
 */
public class NotificationUtils {

    public static NotificationManager getNotificationManager() {
        return (NotificationManager) DnApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Shows the notification, replacing a shown one with the same id.
     */
    public static void sendNotification(int id, Notification notification) {
        if (notification == null) {
            return;
        }
        getNotificationManager().notify(id, notification);
    }

    /**
     * Removes the notification with the given id from the status bar.
     */
    public static void dismissNotification(int id) {
        getNotificationManager().cancel(id);
    }
}
