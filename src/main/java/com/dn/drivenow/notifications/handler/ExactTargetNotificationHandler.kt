/*
 * Routes Salesforce Marketing Cloud pushes to its SDK and reacts to taps on the notifications that
 * SDK posts. Incoming data is claimed only when the SDK recognises it as its own. Taps are
 * recognised by the SDK's message extra, recorded in analytics and, when the message carries a
 * URL, opened as a web page through the event bus.
 */
package com.dn.drivenow.notifications.handler

import android.content.Context
import android.content.Intent
import com.dn.drivenow.analytics.util.AnalyticsHelper
import com.dn.drivenow.plugincontroller.action.ShowWebUrlEvent
import com.google.firebase.messaging.RemoteMessage
import com.salesforce.marketingcloud.MarketingCloudSdk
import com.salesforce.marketingcloud.messages.push.PushMessageManager
import com.salesforce.marketingcloud.notifications.NotificationManager
import com.draledor.common.eventbus.SxEventBus

class ExactTargetNotificationHandler : NotificationHandler {
    override fun handlePushMessage(context: Context, remoteMessage: RemoteMessage): Boolean {
            if (PushMessageManager.isMarketingCloudPush(remoteMessage.data)) {
                // The message is handed over inside the requestSdk callback, so true is returned
                // before the SDK has processed it.
                MarketingCloudSdk.requestSdk { sdk -> sdk.pushMessageManager.handleMessage(remoteMessage.data) }
                return true
            }

            return false
        }

    override fun handlePushIntent(context: Context, intent: Intent?): Boolean {
        if (intent != null && intent.hasExtra("com.salesforce.marketingcloud.notifications.EXTRA_MESSAGE")) {
            AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("ExactTarget", "NotificationTapped")
            handleExactTargetCloudPageIfNecessary(intent)
            return true
        }

        return false
    }

    /**
     * Nothing is posted when the message cannot be extracted, has no URL, or the URL is blank, for
     * example "  ".
     */
    fun handleExactTargetCloudPageIfNecessary(intent: Intent) {
        NotificationManager.extractMessage(intent)?.url()?.let {
            if (!it.isBlank()) {
                SxEventBus.postEvent(ShowWebUrlEvent(it))
            }
        }
    }
}
