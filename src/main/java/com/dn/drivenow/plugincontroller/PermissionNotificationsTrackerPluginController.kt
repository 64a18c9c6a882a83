/*
 * On each AppStartedEvent, posts an analytics tracking event in the "PermissionNotifications"
 * category recording whether notifications are enabled. The action is "Activated" or
 * "Deactivated". The label lists the enabled channels only on Oreo or later and only when
 * notifications are on; otherwise it is empty. Both values are computed at the moment of tracking.
 * The post itself runs inside an AnalyticsTemplate subclass through execute().
 */
package com.dn.drivenow.plugincontroller

import android.annotation.TargetApi
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.dn.drivenow.analytics.util.AnalyticsTemplate
import com.dn.drivenow.event.AnalyticsEventTrackingEvent
import com.dn.drivenow.event.lifecycle.AppStartedEvent
import com.dn.drivenow.util.areNotificationsEnabled
import com.dn.drivenow.util.getEnabledChannels
import com.dn.drivenow.util.NotificationUtils
import com.draledor.common.eventbus.plugincontroller.SxPluginController
import com.draledor.common.util.SxUIUtils
import org.greenrobot.eventbus.Subscribe

class PermissionNotificationsTrackerPluginController(context: Context) : SxPluginController() {

	/**
	 * Lazy, so the manager is looked up only when getLabel actually needs the channel list.
	 */
	val notificationManager: NotificationManager by lazy { NotificationUtils.getNotificationManager() }

	/**
	 * No thread mode is given, so EventBus uses its default POSTING mode and runs this on the
	 * poster's thread.
	 */
	@Subscribe
	fun onEvent(@Suppress("UNUSED_PARAMETER") event: AppStartedEvent) =
		trackPermissionNotifications()

	fun getActionTitle(): String = when {
		areNotificationsEnabled() -> "Activated"
		else -> "Deactivated"
	}

	@TargetApi(Build.VERSION_CODES.O)
	fun getLabel(): String = if (SxUIUtils.hasOreo() && areNotificationsEnabled()) {
		notificationManager.getEnabledChannels()
	} else ""

	/**
	 * Inner class, so doExecute can call the controller's post.
	 */
	private inner class TrackPermissionNotifications(private val action: String, private val label: String) : AnalyticsTemplate() {
		override fun doExecute() {
			post(AnalyticsEventTrackingEvent("PermissionNotifications", action, label))
		}

	}

	fun trackPermissionNotifications() {
		trackPermissionNotifications(getActionTitle(), getLabel())
	}

	/**
	 * This overload lets callers track arbitrary action and label values instead of the current
	 * notification state.
	 */
	fun trackPermissionNotifications(action: String, label: String) {
		TrackPermissionNotifications(action, label).execute()
	}
}
