/*
 * Answers whether the app may post notifications, overall or for one channel, and builds an Intent
 * that opens this app's system settings screen. On Oreo and later a channel counts as enabled only
 * when the app-wide switch is on and the channel's importance is not IMPORTANCE_NONE. Older
 * devices fall back to the app-wide switch. The settings Intent targets the app notification
 * screen on Lollipop and later, and the app details screen before that.
 */
package com.dn.drivenow.util

import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Build

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationManagerCompat

import com.dn.drivenow.DnApplication
import com.draledor.common.util.SxUIUtils

@RequiresApi(Build.VERSION_CODES.O)
fun NotificationManager.getEnabledChannels(): String = getEnabledChannelsIds(this).joinToString(",")

@RequiresApi(Build.VERSION_CODES.O)
fun getEnabledChannelsIds(manager: NotificationManager): List<String> {
    // Importance NONE marks a channel the user switched off, and every other level counts as
    // enabled, even while the app-wide switch is off.
    return manager.notificationChannels
        .filter { it.importance != NotificationManager.IMPORTANCE_NONE }
        .map { it.id }
}

fun getNotificationSettingsIntent(): Intent {
    return if (SxUIUtils.hasLollipop())
        getNotificationSettingsIntentLollipop()
    else getNotificationSettingsIntentPreLollipop()
}

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
fun getNotificationSettingsIntentLollipop() = Intent().apply {
    action = "android.settings.APP_NOTIFICATION_SETTINGS"
    // FLAG_ACTIVITY_NEW_TASK lets the Intent be started from a non-Activity context, such as the
    // application instance used for the extras.
    flags = Intent.FLAG_ACTIVITY_NEW_TASK
    putExtra("app_package", DnApplication.getInstance().packageName)
    putExtra("app_uid", DnApplication.getInstance().applicationInfo.uid)
    // Both the package/uid extras and the provider package extra are set, so settings screens that
    // read either form find the app.
    putExtra("android.provider.extra.APP_PACKAGE", DnApplication.getInstance().packageName)
}

fun getNotificationSettingsIntentPreLollipop(): Intent {
    val settingsUri = Uri.fromParts("package", DnApplication.getInstance().packageName, null)
    return Intent().apply {
        action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
        data = settingsUri
    }
}

/**
 * Requires the app-wide switch as well, because channel importance alone ignores it; an unknown
 * channelId gives false.
 */
@RequiresApi(Build.VERSION_CODES.O)
fun NotificationManager.isChannelEnabled(channelId: String): Boolean = areNotificationsEnabled() && getEnabledChannelsIds(
    this
).any { it == channelId }

// Whether the user allows this app to post notifications at all
fun areNotificationsEnabled(): Boolean = NotificationManagerCompat.from(DnApplication.getInstance()).areNotificationsEnabled()

/**
 * From Oreo on, the result comes from the channel check; below Oreo only the app-wide switch
 * counts and channelId is ignored.
 */
fun isNotificationsEnabled(channelId: String): Boolean {
    return if (SxUIUtils.hasOreo()) {
        val nm = NotificationUtils.getNotificationManager()
        nm.isChannelEnabled(channelId) || (!SxUIUtils.hasOreo() && areNotificationsEnabled())
    } else {
        !SxUIUtils.hasOreo() && areNotificationsEnabled()
    }
}
