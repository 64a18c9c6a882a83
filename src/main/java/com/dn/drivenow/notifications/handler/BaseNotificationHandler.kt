/*
 * Shared building blocks for push notification handlers. A subclass assigns `payload` and
 * `context`, then builds a NotificationCompat.Builder on the payload type's channel. That
 * notification gets a PendingIntent which reopens MainActivity carrying the type ordinal and the
 * payload bundle, and is posted or cancelled under the type's id plus an optional tag.
 * `getNotificationType` and `getNotificationPayload` read those same extras back when the activity
 * passes the intent to a handler. Both lateinit properties must be set before any method here
 * runs.
 */
package com.dn.drivenow.notifications.handler

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.dn.drivenow.DnApplication
import com.dn.drivenow.MainActivity
import com.dn.drivenow.R
import com.dn.drivenow.notifications.NotificationType
import com.dn.drivenow.notifications.model.NotificationPayload
import com.dn.drivenow.util.putExtras
import com.draledor.common.util.SxUIUtils

abstract class BaseNotificationHandler<P : NotificationPayload> : NotificationHandler {
    /**
     * Supplies the channel id, notify id, title and body for everything built here; reading it
     * before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var payload: P
    val resources = DnApplication.getResourceFactory()
    lateinit var context: Context

    fun hide(tag: String?) {
        val manager = NotificationManagerCompat.from(context)
        // Cancels by tag plus the type id, so only the notification posted by `show` with the same
        // tag is removed; a null tag matches one posted without a tag.
        manager.cancel(tag, payload.type.id)
    }

    fun createDefaultGroupNotification(intent: PendingIntent?, group: String?): NotificationCompat.Builder {
        val notification = createDefaultNotification(intent)
        with(notification) {
            setGroup(group)
            // GROUP_ALERT_CHILDREN keeps the group summary silent so only child notifications
            // sound or vibrate.
            setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_CHILDREN)

            // set group summary flag below Lollipop
            if (!SxUIUtils.hasLollipop()) {
                setGroupSummary(true)
            }
        }
        return notification
    }

    fun createDefaultIntent(map: Map<String, Any>?, data: Uri?): Intent {
        return Intent(context, MainActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // The type is stored as its ordinal; `getNotificationType` maps it back to the enum.
            putExtra("com.drivenow.push_notification_type", payload.type.ordinal)
            putExtra("com.drivenow.push_notification_payload", payload.bundle)
            putExtras(map)
            setData(data)
            action = Intent.ACTION_VIEW
        }
    }

    fun createDefaultNotification(intent: PendingIntent? = null): NotificationCompat.Builder {
        return NotificationCompat.Builder(context, payload.type.channelId).apply {
            setLargeIcon(null)
            setSmallIcon(R.drawable.ic_stat_drivenow)
            setContentTitle(payload.title)
            setContentText(payload.body)
            setStyle(NotificationCompat.BigTextStyle().bigText(payload.body))
            setColor(resources.getColor(R.color.DriveNow_Design_blue))
            priority = NotificationCompat.PRIORITY_HIGH
            setAutoCancel(true)
            setDefaults(NotificationCompat.DEFAULT_SOUND or NotificationCompat.DEFAULT_VIBRATE)
            // With no intent supplied, tapping opens MainActivity through
            // `createDefaultPendingIntent`.
            setContentIntent(resolveIntent(intent))
        }
    }

    fun resolveIntent(intent: PendingIntent?) = intent ?: createDefaultPendingIntent()

    fun createDefaultPendingIntent(map: Map<String, Any>? = null): PendingIntent {
        // With request code 0, intents that differ only in extras map to the same PendingIntent,
        // while a different data Uri gives a distinct one; FLAG_ONE_SHOT lets it fire once.
        return PendingIntent.getActivity(context, 0, createDefaultIntent(map, null),
                PendingIntent.FLAG_ONE_SHOT)
    }

    fun show(notification: NotificationCompat.Builder, tag: String? = null) {
        val manager = NotificationManagerCompat.from(context)
        manager.notify(tag, payload.type.id, notification.build())
    }

    fun getNotificationPayload(intent: Intent): Bundle? {
        return intent.getBundleExtra("com.drivenow.push_notification_payload")
    }

    fun getNotificationType(intent: Intent): NotificationType? {
        val ordinal = intent.getIntExtra("com.drivenow.push_notification_type", -1)
        // -1 is the default when the extra is absent, so intents not built by
        // `createDefaultIntent` yield null.
        if (ordinal < 0) {
            return null
        }
        return NotificationType.values()[ordinal]
    }

    fun createDefaultPendingIntent(data: Uri?): PendingIntent {
        return PendingIntent.getActivity(context, 0, createDefaultIntent(null, data),
                PendingIntent.FLAG_ONE_SHOT)
    }
}
