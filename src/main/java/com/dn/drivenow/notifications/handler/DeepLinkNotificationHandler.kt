/*
 * Turns incoming push data that carries a section_id into a local notification whose tap opens an
 * in-app deep link, and tracks the tap when the app is opened from such a notification.
 * handlePushMessage maps the section to a NotificationType, stores context and payload on the
 * handler, builds the link Uri and shows the notification only when the payload's click action is
 * GO_TO_SECTION. handlePushIntent reads section_id from the bundle returned by
 * getNotificationPayload and reports it to DeepLinkNotificationTracking.
 */
package com.dn.drivenow.notifications.handler

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.dn.drivenow.R
import com.dn.drivenow.notifications.NotificationType
import com.dn.drivenow.notifications.model.DeepLinkNotificationPayload
import com.dn.drivenow.plugincontroller.NotificationPluginController
import com.dn.drivenow.tracking.DeepLinkNotificationTracking
import com.dn.drivenow.util.parsePushNotificationPayloadToDeepLink
import com.dn.drivenow.util.toBundle
import com.google.firebase.messaging.RemoteMessage
import com.draledor.common.eventbus.SxEventBus

class DeepLinkNotificationHandler : BaseNotificationHandler<DeepLinkNotificationPayload>() {
    override fun handlePushMessage(context: Context, remoteMessage: RemoteMessage): Boolean {
        val messageBundle = toBundle(remoteMessage.data)
        val sectionId = messageBundle.getString("section_id")

        if (sectionId != null) {
            // An unrecognised section posts an on-screen "not available" message and still returns
            // true, so the push counts as handled although no notification is shown.
            val type = getNotificationType(sectionId) ?: run {
                SxEventBus.postEvent(NotificationPluginController.ShowNotificationEvent(resources.getString(R.string.deeplink_not_available_description_text)))
                return true
            }

            this.context = context

            payload = DeepLinkNotificationPayload(
                type = type,
                bundle = messageBundle
            )

            val intent = parsePushNotificationPayloadToDeepLink(payload, sectionId)
            // For any other click action the built Uri goes unused and the method falls through to
            // return false.
            if (payload.clickAction == DeepLinkNotificationPayload.ClickAction.GO_TO_SECTION) {
                showNotification(sectionId, intent)
                return true
            }
        }

        return false
    }

    override fun handlePushIntent(context: Context, intent: Intent?): Boolean {
        val payload = if (intent != null) getNotificationPayload(intent) else null
        val sectionId = payload?.getString("section_id")

        // A null intent, or a payload without section_id, yields false and tracks nothing.
        if (sectionId != null) {
            DeepLinkNotificationTracking.trackNotification(sectionId)
            return true
        }
        return false
    }

    /**
     * Matching is exact and case-sensitive: "lasttrips" gives ACCOUNT, "recommendfriend" gives
     * EXACT_TARGET, while "Login" or "" gives null.
     */
    fun getNotificationType(sectionId: String): NotificationType? =
            when (sectionId) {
                "monetarycredits",
                "bonusminutes",
                "buypackages",
                "login",
                "packages",
                "lasttrips" -> NotificationType.ACCOUNT
                "recommendfriend" -> NotificationType.EXACT_TARGET
                else -> null
            }

    /**
     * Wraps the deep-link Uri in the default pending intent and passes sectionId along with the
     * default notification to show.
     */
    fun showNotification(sectionId: String, intent: Uri) {
        val pendingIntent = createDefaultPendingIntent(intent)
        return show(createDefaultNotification(pendingIntent), sectionId)
    }
}
