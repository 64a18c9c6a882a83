/*
 * Runs a city list fetch when a CityListRequestDoRunEvent arrives and reports the outcome over the
 * event bus. The subscriber starts a request, turns on the CITIES loading indicator and passes one
 * shared listener to the city manager. Either callback ends the request, turns the indicator off
 * and posts a CityListRequestReturnedEvent holding the cities or the error.
 */
package com.dn.drivenow.plugincontroller

import com.dn.drivenow.appkit.manager.city.SxDnCityManager
import com.dn.drivenow.appkit.model.SxDnCityList
import com.dn.drivenow.event.ActionBarLoadingIndicatorDoUpdateEvent
import com.dn.drivenow.event.CitiesCacheVersionChangedEvent
import com.dn.drivenow.event.CityListRequestDoRunEvent
import com.dn.drivenow.event.CityListRequestReturnedEvent
import com.dn.drivenow.persistence.DnDevicePreferences
import com.dn.drivenow.util.wrapper.UrlWrapperUtils
import org.greenrobot.eventbus.Subscribe

class CityListRequestPluginController(private val cityManager: SxDnCityManager,
                                      private val devicePreferences: DnDevicePreferences) :
        AbstractServerRequestPluginController() {

    private val cityListReceivedListener = object : SxDnCityManager.OnCitiesReceivedResponseListener {

        override fun onSuccess(cities: SxDnCityList) {
            // Only success records the cache version, so a failed fetch leaves the stored version
            // unchanged.
            storeCacheVersion()
            onTransactionComplete()
            postCities(cities)
        }

        override fun onFailure(error: Throwable) {
            onTransactionComplete()
            post(CityListRequestReturnedEvent(error))
        }
    }

    @Subscribe
    fun onEvent(event: CityListRequestDoRunEvent) {
        // A run event that arrives while a fetch is in flight is dropped, not queued.
        if (isRequestRunning()) {
            return
        }

        beginRequest()
        post(ActionBarLoadingIndicatorDoUpdateEvent(ActionBarLoadingIndicatorDoUpdateEvent.ActionBarLoadingIndicatorTag.CITIES, true))
        cityManager.getCities(event.ignoreCache, cityListReceivedListener)
    }

    private fun onTransactionComplete() {
        endRequest()
        post(ActionBarLoadingIndicatorDoUpdateEvent(ActionBarLoadingIndicatorDoUpdateEvent.ActionBarLoadingIndicatorTag.CITIES, false))
    }

    private fun postCities(cities: SxDnCityList) {
        // Subscribers receive the list only after decodeCitiesBaseImageUrl has run on it.
        UrlWrapperUtils.decodeCitiesBaseImageUrl(cities)
        post(CityListRequestReturnedEvent(cities))
    }

    /**
     * Copies the version from the sticky CitiesCacheVersionChangedEvent into device preferences.
     * If no such sticky event exists, nothing is written.
     */
    private fun storeCacheVersion() {
        getStickyEvent(CitiesCacheVersionChangedEvent::class.java)?.let { event ->
            devicePreferences.citiesCacheVersion = event.citiesCacheVersion
        }
    }
}
