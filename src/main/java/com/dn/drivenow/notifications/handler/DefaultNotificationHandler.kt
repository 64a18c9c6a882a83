/*
 * Wraps any incoming push data in a NotificationPayload of type FIREBASE and, when that payload is
 * displayable, records the body in analytics and shows the default notification in one shared
 * group. Taps arriving back as intents are never claimed by this handler.
 */
package com.dn.drivenow.notifications.handler

import android.content.Context
import android.content.Intent
import com.dn.drivenow.analytics.util.AnalyticsHelper
import com.dn.drivenow.notifications.NotificationType
import com.dn.drivenow.notifications.model.NotificationPayload
import com.dn.drivenow.util.toBundle
import com.google.firebase.messaging.RemoteMessage

class DefaultNotificationHandler : BaseNotificationHandler<NotificationPayload>() {
    override fun handlePushMessage(context: Context, remoteMessage: RemoteMessage): Boolean {
        val pushType = NotificationType.FIREBASE
        val messageBundle = toBundle(remoteMessage.data)

        this.context = context
        this.payload = NotificationPayload(pushType, messageBundle)

        // A payload that is not displayable returns false without analytics or a notification;
        // context and payload are still overwritten.
        if (payload.isDisplayable) {
            val message = payload.body

            AnalyticsHelper.trackSimpleAnalyticsEvent("PushNotifications", "MessageReceived", message)
            val notification = createDefaultNotification()

            // Move all notification from the past to Notification Center under one cell/group.
            notification.setGroup("com.drivenow.push_notification_group_default")

            show(notification)
            return true
        }

        return false
    }

    /**
     * Intents are never handled here, whatever they contain.
     */
    override fun handlePushIntent(context: Context, intent: Intent?): Boolean = false
}
