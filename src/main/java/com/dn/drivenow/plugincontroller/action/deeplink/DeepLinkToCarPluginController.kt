/*
 * Handles a deep link to a single car by centring the map, selecting the car and optionally
 * reserving it. If the car is missing, it either offers a filter-reset flyout or reports the car
 * as not found. The DeepLinkToCarEvent handler makes the first attempt. When no car list is
 * available yet, or when a fresh list is requested, the DriveNowCarListUpdatedEvent handler
 * retries with the sticky deep-link event. While shouldWaitForCityChange is set, both car-list
 * handlers do nothing.
 */
package com.dn.drivenow.plugincontroller.action.deeplink

import android.location.Location
import com.dn.drivenow.DnApplication
import com.dn.drivenow.R
import com.dn.drivenow.event.Car2GoCarListUpdatedEvent
import com.dn.drivenow.event.CityCarsRequestDoRunEvent
import com.dn.drivenow.event.DriveNowCarListUpdatedEvent
import com.dn.drivenow.event.MapItemSelectedEvent
import com.dn.drivenow.event.action.ShowHomeEvent
import com.dn.drivenow.event.action.ToggleResetFilterSuggestedActionFlyoutEvent
import com.dn.drivenow.event.action.deeplink.DeepLinkToCarEvent
import com.dn.drivenow.event.sticky.CarRadarFragmentAttachedEvent
import com.dn.drivenow.event.sticky.CitySelectedEvent
import com.dn.drivenow.event.sticky.ReservationFragmentAttachedEvent
import com.dn.drivenow.event.sticky.ResetFilterSuggestedActionFlyoutAttachedEvent
import com.dn.drivenow.location.LocationFactory
import com.dn.drivenow.location.LocationUtils
import com.dn.drivenow.model.Car
import com.dn.drivenow.plugin.flyout.carradar.CarRadarFlyoutFragment
import com.dn.drivenow.plugin.suggestedaction.carfilter.reset.ResetFilterSuggestedActionFlyoutFragment
import com.dn.drivenow.plugincontroller.NotificationPluginController
import com.dn.drivenow.tracking.DeepLinkToCarTracking
import com.dn.drivenow.util.DeepLinkUtils
import com.dn.drivenow.util.EventUtils
import com.dn.drivenow.util.isAnyMigrationActive
import com.dn.drivenow.util.ReservationUtils
import com.dn.drivenow.util.ViewManager
import com.draledor.common.eventbus.SxEventBus
import com.draledor.common.eventbus.event.DetachFragmentEvent
import com.draledor.common.eventbus.plugincontroller.SxPluginController
import org.apache.commons.lang3.StringUtils
import org.greenrobot.eventbus.Subscribe

class DeepLinkToCarPluginController : SxPluginController() {
    /**
     * Set from the incoming link only after the selected-car shortcut. Tracking calls and
     * moveToCarLocationIfNecessary read it, so it can still be null or hold an earlier link's
     * value when read before that point.
     */
    var deeplinkLocation: Location? = null
    val tracking = DeepLinkToCarTracking()
    /**
     * Set when the link location lies outside the selected city, and reset only by
     * CitySelectedEvent.
     */
    var shouldWaitForCityChange = false

    fun closeFilterResetFlyout() {
        post(ToggleResetFilterSuggestedActionFlyoutEvent(false))
    }

    /**
     * Clears the deep link first in both branches. It then closes the flyout either through its
     * toggle event or by detaching its fragment directly.
     */
    fun closeFilterResetFlyoutAndClearDeepLink(closeWithToggle: Boolean) {
        DeepLinkUtils.clearDeepLinkToCar()
        if (closeWithToggle) {
            post(ToggleResetFilterSuggestedActionFlyoutEvent(false))
        } else {
            post(DetachFragmentEvent(ResetFilterSuggestedActionFlyoutFragment::class.java))
        }
    }

    fun findCarInList(list: List<Car>, carId: String?): Car? {
        // Ignores case, unlike isSameAs, so "ab1" matches "AB1". Returns the first match.
        return list.find { it.identifier.equals(carId, ignoreCase = true) }
    }

    fun isCarFilterMismatch(event: DeepLinkToCarEvent): Boolean {
        return isCarInFullList(getStickyEvent(DriveNowCarListUpdatedEvent::class.java), event.carId, event.location)
    }

    fun isCarInFullList(event: DriveNowCarListUpdatedEvent?, carId: String?, location: Location?): Boolean {
        if (event == null) return false
        val fullCarList = event.fullCarList
        // Differing sizes mean a filter removed cars. For example, with 40 cars in the full list
        // and 25 shown, the car is searched among all 40. With equal sizes nothing is filtered, so
        // the result is false even if the car exists.
        if (fullCarList != null && fullCarList.size != event.carList!!.size) {
            return findCarInList(fullCarList, carId) != null  // true if found
        }
        return false
    }

    val isFilterResetFlyoutOpened: Boolean
        get() = SxEventBus.getSticky(ResetFilterSuggestedActionFlyoutAttachedEvent::class.java) != null

    fun isSameAs(car: Car, carId: String?): Boolean {
        return car.identifier == carId
    }

    /**
     * Pans only when a link location exists and differs from the car's position, waiting
     * MAP_UPDATE_DELAY_MS (2000 ms). With no link location it does nothing.
     */
    fun moveToCarLocationIfNecessary(car: Car) {
        deeplinkLocation?.let {
            if (!LocationUtils.isSameLocation(it, LocationFactory.from(car.carData.location))) {
                DeepLinkUtils.updateMapPositionWithDelay(LocationFactory.from(car.carData.location), MAP_UPDATE_DELAY_MS)
            }
        }
    }

    fun onCarNotFound() {
        tracking.trackCarNotFound(deeplinkLocation)
        postSticky(MapItemSelectedEvent())

        showCarNotFoundNotification()
        closeFilterResetFlyoutAndClearDeepLink(false)
    }

    @Subscribe
    fun onEvent(event: DeepLinkToCarEvent) {

        // A link naming a parking space is skipped here. Otherwise an open reset flyout is closed,
        // and an active reservation or migration ends the link before any map change.
        if (StringUtils.isNotBlank(event.parkingSpaceId)) return // Don't process
        if (isFilterResetFlyoutOpened) {
            // first hide the flyout
            closeFilterResetFlyout()
        }
        if (ReservationUtils.activeReservationExists()) {
            DeepLinkUtils.clearDeepLinkToCar()
            tracking.trackOnReservationActive(deeplinkLocation)
            return
        }
        if (isAnyMigrationActive()) {
            DeepLinkUtils.clearDeepLinkToCar()
            return
        }

        post(ShowHomeEvent())

        // If the target car is already selected, it is centred and optionally reserved. The link
        // is then cleared without consulting the car list.
        EventUtils.getSelectedCar()?.let {
            if (isSameAs(it, event.carId)) {
                DeepLinkUtils.updateMapPosition(LocationFactory.from(it.carData.location))
                if (event.isAutoReserveEnabled) {
                    DeepLinkUtils.reserveCar(it)
                }
                tracking.trackCarFound(true, it.carData.modelName, deeplinkLocation)
                DeepLinkUtils.clearDeepLinkToCar()
                return
            }
        }

        deeplinkLocation = event.location

        DeepLinkUtils.updateMapPosition(deeplinkLocation)

        // If the location lies outside the selected city, the selection is cleared and processing
        // stops. Car-list updates are then ignored until a city is selected.
        deeplinkLocation?.let {
            if (!DeepLinkUtils.isLocationInSelectedCity(it)) {
                postSticky(MapItemSelectedEvent())
                shouldWaitForCityChange = true
                // wait for deeplink processing until new city is selected
                return
            }
        }
        // With no DriveNow list yet, the car-list handler takes the link up later from the sticky
        // event.
        if (!EventUtils.isDriveNowCarListAvailable()) {
            return
        }

        // directSelect true marks a pick from the list already present. If that fails, the
        // selection is cleared and a fresh list for the selected city is requested; its update
        // retries with directSelect false.
        if (processDeeplink(event, true)) {
            return
        }

        postSticky(MapItemSelectedEvent())

        // request a fresh car list for the selected city
        post(CityCarsRequestDoRunEvent(EventUtils.getSelectedCity(), true))
    }

    /**
     * Returns true when the link was handled. That covers a car scheduled for selection, a link
     * ended by migration or reservation, and a filter-reset flyout offered for a filtered-out car.
     * False means neither route found the car.
     */
    fun processDeeplink(event: DeepLinkToCarEvent, directSelect: Boolean): Boolean {

        if (selectCarIfAvailable(event, directSelect)) {
            DeepLinkUtils.clearDeepLinkToCar()
            return true
        }
        if (isCarFilterMismatch(event)) {
            tracking.trackOnFilterMismatch(deeplinkLocation)

            postSticky(MapItemSelectedEvent())

            post(ToggleResetFilterSuggestedActionFlyoutEvent(true))
            return true
        }
        return false
    }

    fun selectCarIfAvailable(event: DeepLinkToCarEvent, directSelect: Boolean): Boolean {
        if (isAnyMigrationActive()) {
            DeepLinkUtils.clearDeepLinkToCar()
            return true
        }
        if (ReservationUtils.activeReservationExists()) {
            DeepLinkUtils.clearDeepLinkToCar()
            tracking.trackOnReservationActive(deeplinkLocation)
            return true
        }

        val carList = SxEventBus.getSticky(DriveNowCarListUpdatedEvent::class.java).carList
        carList?.let {
            val car = findCarInList(it, event.carId)
            car?.let {
                // make sure flyouts are closed
                if (ViewManager.isCarRadarFragmentAttached()) {
                    post(DetachFragmentEvent(CarRadarFlyoutFragment::class.java))
                }
                // delay the selection while the car radar flyout is being detached
                postDelayed(DoSelectDeeplinkedCar(it, event, directSelect), if (ViewManager.isCarRadarFragmentAttached()) CAR_RADAR_DETACH_DELAY_MS else 0L)
                return true
            }
        }
        return false
    }

    fun showCarNotFoundNotification() {
        post(NotificationPluginController.ShowNotificationEvent(DnApplication.getResourceFactory().getString(R.string.deeplink_car_not_available_description_text)))
    }

    @Subscribe
    fun onEvent(event: CitySelectedEvent) {
        if (SxEventBus.getSticky(ResetFilterSuggestedActionFlyoutAttachedEvent::class.java) != null) {
            closeFilterResetFlyoutAndClearDeepLink(true)
        }
        shouldWaitForCityChange = false
    }

    @Subscribe
    fun onEvent(event: DriveNowCarListUpdatedEvent) {
        if (shouldWaitForCityChange) {
            return
        }
        if (!EventUtils.isAnyDeepLinkActive()) {
            return
        }
        if (EventUtils.isDeepLinkToCarActive() && !EventUtils.isDeeplinkToParkingSpaceCarActive() &&
                !event.fullCarList.isNullOrEmpty()) {
            val stickyEvent = getStickyEvent(DeepLinkToCarEvent::class.java)
            if (ReservationUtils.activeReservationExists()) {
                DeepLinkUtils.clearDeepLinkToCar()
                tracking.trackOnReservationActive(deeplinkLocation)
                return
            }
            if (!processDeeplink(stickyEvent, false)) {
                onCarNotFound()
            }
        }
    }

    @Subscribe
    fun onEvent(event: Car2GoCarListUpdatedEvent) {
        if (shouldWaitForCityChange) {
            return
        }
        if (!EventUtils.isAnyDeepLinkActive()) {
            return
        }
        if (EventUtils.isDeepLinkToCarActive() && !EventUtils.isDeeplinkToParkingSpaceCarActive()) {
            if (EventUtils.isDriveNowCitySelected()) {
                return
            }
            onCarNotFound()
        }
    }

    @Subscribe
    fun onEvent(event: DoSelectDeeplinkedCar) {
        postSticky(MapItemSelectedEvent(event.car))
        moveToCarLocationIfNecessary(event.car)
        if (event.event.isAutoReserveEnabled) {
            DeepLinkUtils.reserveCar(event.car)
        }
        tracking.trackCarFound(event.directSelect, event.car.modelName, deeplinkLocation)
    }

    @Subscribe
    fun onEvent(event: CarRadarFragmentAttachedEvent) {
        if (!event.isAttached) {
            return
        }
        closeFilterResetFlyoutAndClearDeepLink(false)
    }

    @Subscribe
    fun onEvent(event: ReservationFragmentAttachedEvent) {
        closeFilterResetFlyoutAndClearDeepLink(false)
    }

    @Subscribe
    fun onEvent(event: MapItemSelectedEvent) {
        // Empty selections, like those posted here to clear the map, are ignored. A real selection
        // ends the link and detaches the reset flyout.
        if (event.isEmpty) {
            // no car selected
            return
        }
        closeFilterResetFlyoutAndClearDeepLink(false)
    }

    companion object {
        private const val MAP_UPDATE_DELAY_MS = 2000L
        private const val CAR_RADAR_DETACH_DELAY_MS = 700L
    }
}
