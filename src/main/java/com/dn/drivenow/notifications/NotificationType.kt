/*
 * Defines each kind of notification the app posts, with the notify id it uses and the channel it
 * goes on: channel id, title resource, importance and a start-up creation flag. Handlers pass `id`
 * to notify and cancel, and `channelId` to the builder. The enum's ordinal travels in an Intent
 * extra and is mapped back on return.
 */
package com.dn.drivenow.notifications

import androidx.core.app.NotificationManagerCompat
import com.dn.drivenow.R

/**
 * Entry order matters: `values()[ordinal]` turns the stored ordinal back into a type, so
 * reordering entries changes what already-posted intents resolve to.
 */
enum class NotificationType(val id: Int,
                            val channelId: String,
                            val channelNameResId: Int,
                            val channelImportance: Int = NotificationManagerCompat.IMPORTANCE_DEFAULT,
                            val shouldCreateOnAppStart: Boolean = true) {
    OCVA(
        id = 10001,
        channelId = "ocva",
        channelNameResId = R.string.notification_channel_ocva_title),

    EXACT_TARGET(
        id = 10002,
        channelId = "information",
        channelNameResId = R.string.notification_channel_information_title),

    FIREBASE(
        id = 10003,
        channelId = "firebase",
        channelNameResId = R.string.notification_channel_other_title),

    CAR_RADAR(
        id = 10004,
        channelId = "car_radar",
        channelNameResId = R.string.notification_channel_car_radar_title,
        channelImportance = NotificationManagerCompat.IMPORTANCE_HIGH),

    ACCOUNT(
        id = 10005,
        channelId = "account",
        channelNameResId = R.string.notification_channel_account_title,
        channelImportance = NotificationManagerCompat.IMPORTANCE_HIGH),

    PROLONG_RESERVATION(
        id = 10006,
        channelId = "prolong_reservation",
        // reuses the car radar channel title
        channelNameResId = R.string.notification_channel_car_radar_title)
}
