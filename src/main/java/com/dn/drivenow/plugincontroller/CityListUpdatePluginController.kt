/*
 * Turns each CityListRequestReturnedEvent into either a sticky CityListUpdatedEvent or an error
 * notification plus a scheduled CityListDoUpdateEvent retry. cityListUpdateAttempted stops
 * connectivity changes from triggering a load until a first load has been started. cityListLoaded
 * is set when the controller's own sticky update comes back through the bus. It stops location and
 * connectivity events from loading again. Expiry empties the list, clears car-related sticky
 * events and forces a reload that ignores the cache.
 */
package com.dn.drivenow.plugincontroller

import com.dn.drivenow.appkit.model.SxDnCity
import com.dn.drivenow.event.CityListClearOnExpiredEvent
import com.dn.drivenow.event.CityListDoUpdateEvent
import com.dn.drivenow.event.CityListRequestDoRunEvent
import com.dn.drivenow.event.CityListRequestReturnedEvent
import com.dn.drivenow.event.sticky.CityListUpdatedEvent
import com.dn.drivenow.event.sticky.ConnectivityChangedEvent
import com.dn.drivenow.event.sticky.LocationProviderStatusEvent
import com.dn.drivenow.plugincontroller.refresh.DnErrorRetryPluginController
import com.dn.drivenow.util.ErrorUtils
import com.dn.drivenow.util.EventUtils
import org.greenrobot.eventbus.Subscribe
import java.util.concurrent.TimeUnit

/**
 * Requests the list of cities and posts it as a sticky event, so all components can easily
 * access its data.
 *
 * In case of an error schedules a retry with 20s delay. Cancels pending retry tasks
 * immediately, once the list is successfully loaded.
 */
class CityListUpdatePluginController : DnErrorRetryPluginController<CityListDoUpdateEvent>() {

    override fun getRetryInterval(): Long
        = TimeUnit.SECONDS.toMillis(20)

    private var cityListUpdateAttempted = false
    private var cityListLoaded = false

    private fun loadCities(ignoreCache: Boolean) {
        cityListUpdateAttempted = true
        post(CityListRequestDoRunEvent(ignoreCache))
    }

    private fun onCityListUpdateFailed(e: Throwable) {
        post(NotificationPluginController.ShowNotificationEvent(ErrorUtils.getServerErrorMessage(e)))
        scheduleRetry()
    }

    private fun onCityListUpdated(cities: List<SxDnCity>) {
        cancelPendingRetry(true)
        postSticky(CityListUpdatedEvent(cities))
    }

    /**
     * Initiates cities loading once LocationProviderStatusEvent has been received, unless the
     * list is already loaded.
     */
    @Subscribe
    fun onEvent(event: LocationProviderStatusEvent) {
        if (cityListLoaded) {
            return
        }

        loadCities(false)
    }

    override fun createDoRetryEventInstance(): CityListDoUpdateEvent {
        return CityListDoUpdateEvent()
    }

    @Subscribe
    fun onEvent(event: CityListDoUpdateEvent) {
        loadCities(event.ignoreCache)
    }

    @Subscribe
    fun onEvent(event: CityListUpdatedEvent) {
        cityListLoaded = true
    }

    @Subscribe
    fun onEvent(event: ConnectivityChangedEvent) {
        // Connectivity only retries a load that was already attempted and has not succeeded;
        // LocationProviderStatusEvent starts the first one.
        if (!cityListUpdateAttempted || cityListLoaded) {
            return
        }

        if (event.isConnected) {
            loadCities(false)
        }
    }

    @Subscribe
    fun onEvent(event: CityListRequestReturnedEvent) {
        val cities = event.cities

        if (event.error != null || cities == null) {
            onCityListUpdateFailed(event.error!!)
            return
        }

        onCityListUpdated(cities)
    }

    @Subscribe
    fun onEvent(event: CityListClearOnExpiredEvent) {
        postSticky(CityListUpdatedEvent(ArrayList<SxDnCity>()))
        EventUtils.clearCarsAndCarRelatedStickyEvents(false)
        // This must follow the sticky post: with default posting delivery, this controller's own
        // handler has already set the flag to true for the empty list.
        cityListLoaded = false
        loadCities(true)
    }
}
