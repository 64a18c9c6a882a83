/*
 * Registers the app's Android notification channels on a background thread after AppCreatedEvent.
 * Only the entries in NotificationConstants.TYPES flagged shouldCreateOnAppStart are created. Each
 * channel name is resolved from its string resource, and each channel is built with the entry's
 * own id and importance.
 */
package com.dn.drivenow.plugincontroller

import android.annotation.TargetApi
import android.app.NotificationChannel
import com.dn.drivenow.DnApplication
import com.dn.drivenow.event.lifecycle.AppCreatedEvent
import com.dn.drivenow.notifications.NotificationConstants
import com.dn.drivenow.util.NotificationUtils
import com.draledor.common.eventbus.plugincontroller.SxPluginController
import com.draledor.common.util.SxUIUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NotificationChannelsPluginController : SxPluginController() {

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(ignored: AppCreatedEvent) {
        setupNotificationChannels()
    }

    fun setupNotificationChannels() {
        // NotificationChannel exists only from API 26, so this check must stay in front of the
        // TargetApi(26) method below.
        if (!SxUIUtils.hasOreo()) return

        NotificationConstants.TYPES.filter { it.shouldCreateOnAppStart }.forEach {
            val channelId = it.channelId
            val channelName = DnApplication.getResourceFactory().getString(it.channelNameResId)
            createNotificationChannel(channelId, channelName, it.channelImportance)
        }
    }

    @TargetApi(26)
    fun createNotificationChannel(channelId: String, channelName: String, importance: Int) {
        val channel = NotificationChannel(channelId, channelName, importance)
        // Android does not recreate a channel whose id already exists, so running this on every
        // app creation keeps the user's settings for that channel.
        NotificationUtils.getNotificationManager().createNotificationChannel(channel)
    }
}
