package com.dn.drivenow.plugincontroller

import com.dn.drivenow.event.CitiesCacheVersionChangedEvent
import com.dn.drivenow.event.CityListRequestDoRunEvent
import com.dn.drivenow.persistence.DnDevicePreferences
import com.draledor.common.eventbus.plugincontroller.SxPluginController
import org.greenrobot.eventbus.Subscribe

/**
 * Compares the server's cities cache version with the stored one; only a higher server version
 * forces a full reload.
 */
class CityListCacheVersionPluginController(private val devicePreferences: DnDevicePreferences) : SxPluginController() {

    @Subscribe
    fun onEvent(event: CitiesCacheVersionChangedEvent) {
        // The higher version is not written here. CityListRequestPluginController stores it from
        // the sticky event only after the reload succeeds, so a failed reload keeps the old
        // version.
        val citiesCacheVersion = devicePreferences.citiesCacheVersion
        if (event.citiesCacheVersion == citiesCacheVersion) {
            // Cache version is fine, can continue working with the existing cities cache
            return
        } else if (event.citiesCacheVersion < citiesCacheVersion) {
            // We can save the new cities version to shared preferences
            devicePreferences.citiesCacheVersion = event.citiesCacheVersion
            return
        }

        // If downloaded (new) cities cache version is greater than the current one we can't
        // continue working with the outdated cities cache and have to reload everything from
        // the server.
        post(CityListRequestDoRunEvent(true))
    }
}
