package com.dn.drivenow.notifications.handler

import android.content.Context
import android.content.Intent
import com.google.firebase.messaging.RemoteMessage

/**
 * Handles one kind of push notification: a message that arrives from Firebase, and the intent that opens the app
 * when the user taps a notification.
 */
interface NotificationHandler {

    /** Returns true when this handler took the message (the others are not asked then). */
    fun handlePushMessage(context: Context, remoteMessage: RemoteMessage): Boolean

    /** Returns true when this handler took the intent (the others are not asked then). */
    fun handlePushIntent(context: Context, intent: Intent?): Boolean
}
