/*
 * Builds each Marketing Cloud push notification for the app. It makes an intent into MainActivity,
 * wraps it so the SDK can record the open, tracks receipt, and returns the SDK's default builder
 * with the app's channel, icon, group and defaults.
 */
package com.dn.drivenow.util

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import com.dn.drivenow.MainActivity
import com.dn.drivenow.R
import com.dn.drivenow.analytics.util.AnalyticsHelper
import com.dn.drivenow.notifications.NotificationType
import com.salesforce.marketingcloud.notifications.NotificationManager
import com.salesforce.marketingcloud.notifications.NotificationMessage

class ExactTargetNotificationBuilder : NotificationManager.NotificationBuilder {
    override fun setupNotificationBuilder(context: Context, message: NotificationMessage): NotificationCompat.Builder {
        val intent = Intent(context, MainActivity::class.java).apply {
            val url = message.url()
            // App deep links open as ACTION_VIEW with the URI as data; any other or missing URL
            // hands the whole message to MainActivity as an extra instead.
            if (url != null && url.startsWith("drivenow://mobile/")) {
                action = Intent.ACTION_VIEW
                data = Uri.parse(url)
            } else {
                putExtra("com.salesforce.marketingcloud.notifications.EXTRA_MESSAGE", message)
            }
            putExtra("com.drivenow.push_notification_type", NotificationType.EXACT_TARGET.ordinal)
        }

        val pendingIntent = NotificationManager.redirectIntentForAnalytics(
            context,
            PendingIntent.getActivity(context, System.currentTimeMillis().toInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE),
            message,
            true
        )

        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("ExactTarget", "NotificationReceived")
        return NotificationManager.getDefaultNotificationBuilder(context, message, NotificationType.EXACT_TARGET.channelId, R.drawable.ic_stat_drivenow)
            .setContentIntent(pendingIntent)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setDefaults(NotificationCompat.DEFAULT_SOUND or NotificationCompat.DEFAULT_VIBRATE)
            .setGroup("com.drivenow.push_notification_group_default")
            .setChannelId(NotificationType.EXACT_TARGET.channelId)
    }
}
