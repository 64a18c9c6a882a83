package com.dn.drivenow.notifications

import com.dn.drivenow.notifications.handler.CarRadarNotificationHandler
import com.dn.drivenow.notifications.handler.DeepLinkNotificationHandler
import com.dn.drivenow.notifications.handler.DefaultNotificationHandler
import com.dn.drivenow.notifications.handler.ExactTargetNotificationHandler
import com.dn.drivenow.notifications.handler.NotificationHandler
import com.dn.drivenow.notifications.handler.OcvaNotificationHandler
import com.dn.drivenow.notifications.handler.ReservationProlongNotificationHandler
import com.dn.drivenow.notifications.handler.ReservationSilentNotificationHandler

object NotificationConstants {

    /** Every notification type; each gets its channel when the app starts (if the type says so). */
    val TYPES: List<NotificationType> = NotificationType.values().toList()

    /**
     * The handlers, asked in this order until one takes a message or intent: the specific ones first, the default
     * one (any message with a title and a body) last. One list for the app's lifetime: a handler keeps the message it
     * works on, and the car radar's holds the target its map image loads into (Picasso holds it weakly).
     */
    val HANDLERS: List<NotificationHandler> = listOf(
            ExactTargetNotificationHandler(),
            ReservationSilentNotificationHandler(),
            CarRadarNotificationHandler(),
            DeepLinkNotificationHandler(),
            OcvaNotificationHandler(),
            ReservationProlongNotificationHandler(),
            DefaultNotificationHandler()
        )
}
