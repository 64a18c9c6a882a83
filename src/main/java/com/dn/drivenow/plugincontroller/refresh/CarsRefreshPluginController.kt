/*
 * Refreshes the selected city's cars one provider at a time: each CityCarsRequestReturnedEvent
 * advances currentProviderIndex, recomputes refreshInterval and calls preConditionsChanged, and
 * the next CityCarsRequestDoRunEvent names the provider at the new index. Until every provider has
 * replied once, runs are requested at once. City selection, an update with a different provider
 * list, and app start reset the index and the loaded flag.
 */
package com.dn.drivenow.plugincontroller.refresh

import com.dn.drivenow.appkit.model.SxDnCity
import com.dn.drivenow.appkit.model.SxDnProvider
import com.dn.drivenow.event.Car2GoCarListUpdatedEvent
import com.dn.drivenow.event.Car2GoCarsViewportFilteredListUpdatedEvent
import com.dn.drivenow.event.CityCarsRequestDoRunEvent
import com.dn.drivenow.event.CityCarsRequestReturnedEvent
import com.dn.drivenow.event.CityUpdatedEvent
import com.dn.drivenow.event.DriveNowCarListUpdatedEvent
import com.dn.drivenow.event.DriveNowCarsViewportFilteredListUpdatedEvent
import com.dn.drivenow.event.lifecycle.AppStartedEvent
import com.dn.drivenow.event.sticky.CitySelectedEvent

import org.greenrobot.eventbus.Subscribe

class CarsRefreshPluginController : DnRefreshPluginController<CityCarsRequestDoRunEvent>() {

    var selectedCity: SxDnCity? = null
    var areCarsOfAllProvidersLoaded = false
    var shouldResetRefreshInterval = false
    // exposed as a plain field so it doesn't clash with the getRefreshInterval() override
    @JvmField
    var refreshInterval: Long = 60000L
    var currentProviderIndex: Int = 0

    /**
     * Posts empty sticky lists for each provider the city lacks; a sticky post replaces the
     * earlier sticky event of that type.
     */
    fun clearUnsupportedProviders() {
        if (selectedCity != null) {
            if (!selectedCity!!.hasCar2GoCars()) {
                postSticky(Car2GoCarListUpdatedEvent(ArrayList()))
                postSticky(Car2GoCarsViewportFilteredListUpdatedEvent(ArrayList()))
            }
            if (!selectedCity!!.hasDriveNowCars()) {
                postSticky(DriveNowCarListUpdatedEvent(ArrayList()))
                postSticky(DriveNowCarsViewportFilteredListUpdatedEvent(ArrayList()))
            }
        }
    }

    /**
     * With 3 providers, replies one and two move the index to 1 and 2; reply three wraps it to 0,
     * sets areCarsOfAllProvidersLoaded and, on the first wrap only, shouldResetRefreshInterval.
     */
    fun computeNextProviderIndex(event: CityCarsRequestReturnedEvent) {
        currentProviderIndex++
        if (currentProviderIndex == event.city.providers.size) {
            currentProviderIndex = 0
            if (!areCarsOfAllProvidersLoaded) shouldResetRefreshInterval = true

            areCarsOfAllProvidersLoaded = true
        }
    }

    override fun getRefreshInterval(): Long {
        return refreshInterval
    }

    override fun isConditionsSatisfactory(): Boolean {
        return selectedCity != null
    }

    @Subscribe
    fun onEvent(event: CityCarsRequestReturnedEvent) {
        computeNextProviderIndex(event)

        setRefreshInterval(event.city)

        preConditionsChanged(shouldRunAtOnce())
    }

    fun resetAndBeginLoadingProviders() {
        areCarsOfAllProvidersLoaded = false
        currentProviderIndex = 0

        preConditionsChanged(true)
    }

    fun saveUpdatedCityAndLoadProviders(city: SxDnCity?) {
        selectedCity = city

        resetAndBeginLoadingProviders()
    }

    /**
     * Falls back to DRIVE_NOW for a missing or empty provider list; otherwise the index, reset to
     * 0 whenever a city is loaded, picks the provider.
     */
    fun selectProvider(city: SxDnCity?): SxDnProvider {
        // no city nor list of providers defined
        if (city == null || city.providers == null || city.providers.isEmpty()) {
            return SxDnProvider.DRIVE_NOW
        }

        return city.providers[currentProviderIndex]
    }

    /**
     * For 3 providers, most replies set 60000 / 3 = 20000 ms, but the reply completing the first
     * pass sets 60000 ms once, since the reset flag is then true and cleared right after. One
     * provider always gets 60000 ms; a null list keeps the old interval.
     */
    fun setRefreshInterval(city: SxDnCity) {
        if (city.providers != null) {
            refreshInterval =
                    if (city.providers.size > 1 && !shouldResetRefreshInterval) 60000L / city.providers.size
                    else 60000L
        }
        shouldResetRefreshInterval = false
    }

    fun shouldRunAtOnce(): Boolean {
        return !areCarsOfAllProvidersLoaded
    }

    override fun createDoRefreshEventInstance(): CityCarsRequestDoRunEvent {
        return CityCarsRequestDoRunEvent(
            selectedCity,
            !areCarsOfAllProvidersLoaded,
            selectProvider(selectedCity))
    }

    @Subscribe
    fun onEvent(event: CitySelectedEvent) {
        saveUpdatedCityAndLoadProviders(event.city)
    }

    @Subscribe
    fun onEvent(event: CityUpdatedEvent) {
        if (!event.isCityChanged || selectedCity == null) {
            return
        }

        var updatedCity: SxDnCity? = event.city
        // Only a different provider list, compared with ==, triggers a reload and clearing of
        // unsupported providers.
        if (updatedCity?.providers == selectedCity?.providers) {
            updatedCity = null
        }

        if (updatedCity != null) {
            saveUpdatedCityAndLoadProviders(updatedCity)
            clearUnsupportedProviders()
        }
    }

    @Subscribe
    override fun onEvent(event: AppStartedEvent) {
        resetAndBeginLoadingProviders()

        super.onEvent(event)
    }
}
