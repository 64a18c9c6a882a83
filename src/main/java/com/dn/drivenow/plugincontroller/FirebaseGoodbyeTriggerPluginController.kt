/*
 * Copies the goodbye date-time from remote config into device preferences.
 */
package com.dn.drivenow.plugincontroller

import android.content.Context

import com.dn.drivenow.event.FirebaseRemoteConfigChangedEvent
import com.dn.drivenow.persistence.DnDevicePreferences
import com.draledor.common.eventbus.plugincontroller.SxPluginController

import org.greenrobot.eventbus.Subscribe

class FirebaseGoodbyeTriggerPluginController constructor(
        val context: Context
) : SxPluginController() {

    @Subscribe
    fun onEvent(event: FirebaseRemoteConfigChangedEvent) {
        val preferences = DnDevicePreferences.getInstance(context)

        // Writes only a non-blank value that differs from the stored one; a blank value never
        // clears an existing date-time.
        if(event.goodbyeDatetime != preferences.goodbyeDatetime && !event.goodbyeDatetime.isNullOrBlank()) {
            preferences.goodbyeDatetime = event.goodbyeDatetime
        }
    }
}
