package com.dn.drivenow.notifications.service

import android.util.Log

import com.dn.drivenow.notifications.NotificationConstants
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/**
 * This service is called whenever a message coming from Firebase has been received.
 */
class DnFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * Offers each incoming Firebase message to the handlers in NotificationConstants.HANDLERS, in
     * list order, after logging it.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.i(DnFirebaseMessagingService::class.java.simpleName, "onMessageReceived remoteMessage: $remoteMessage")
        // The first handler that returns true ends the dispatch, so later handlers never see that
        // message. If no handler claims it, nothing happens beyond the log line.
        NotificationConstants.HANDLERS.forEach { notificationHandler ->
            if (notificationHandler.handlePushMessage(this, remoteMessage)) {
                return
            }
        }
    }
}
