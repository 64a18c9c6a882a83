/*
 * Acts on a deep link to a parking space, optionally with a car inside it, but only once the map
 * has loaded, reservation state is known and the selected city's parking space list has arrived.
 * Bus handlers record these conditions in flags and call startProcessDeepLink or the selection
 * helpers again. startProcessDeepLink moves the map, checks the city and hands off to
 * selectParkingSpaceIfAvailable, which selects the space and then calls
 * selectParkingSpaceCarIfAvailable. A missing space or car first triggers a fetch with shouldFetch
 * true; the follow-up update event retries with shouldFetch false, and a second miss discards the
 * link and shows a notification. Both deep link events arrive sticky and are removed from the bus
 * once consumed.
 */
package com.dn.drivenow.plugincontroller.action.deeplink

import android.location.Location
import com.dn.drivenow.DnApplication
import com.dn.drivenow.R
import com.dn.drivenow.appkit.model.SxDnCity
import com.dn.drivenow.event.CityParkingSpacesRequestDoRunEvent
import com.dn.drivenow.event.CityParkingSpacesRequestReturnedEvent
import com.dn.drivenow.event.MapItemSelectedEvent
import com.dn.drivenow.event.MapLoadedEvent
import com.dn.drivenow.event.ParkingSpaceCarsUpdatedEvent
import com.dn.drivenow.event.ParkingSpaceListUpdatedEvent
import com.dn.drivenow.event.ParkingSpaceUpdateRequestDoRunEvent
import com.dn.drivenow.event.ToggleFlyoutDetailsEvent
import com.dn.drivenow.event.action.ShowCarDetailsEvent
import com.dn.drivenow.event.action.ShowHomeEvent
import com.dn.drivenow.event.action.deeplink.DeepLinkToCarEvent
import com.dn.drivenow.event.action.deeplink.DeepLinkToParkingSpaceEvent
import com.dn.drivenow.event.sticky.CitySelectedEvent
import com.dn.drivenow.event.sticky.ReservationChangedEvent
import com.dn.drivenow.location.LocationFactory
import com.dn.drivenow.model.Car
import com.dn.drivenow.model.ParkingSpace
import com.dn.drivenow.plugincontroller.NotificationPluginController
import com.dn.drivenow.tracking.DeepLinkToParkingSpaceTracking
import com.dn.drivenow.util.DeepLinkUtils
import com.dn.drivenow.util.EventUtils
import com.dn.drivenow.util.ReservationUtils
import com.dn.drivenow.util.isAnyMigrationActive
import org.greenrobot.eventbus.Subscribe

class DeepLinkToParkingSpacePluginController : BaseDeepLinkPluginController() {
    private val tracking = DeepLinkToParkingSpaceTracking()

    private var deepLinkToParkingSpaceEvent: DeepLinkToParkingSpaceEvent? = null

    private var deeplinkLocation: Location? = null

    private var selectedCity: SxDnCity? = null

    private var deepLinkToParkingSpaceCarEvent: DeepLinkToCarEvent? = null

    private var isParkingSpaceListLoaded = false

    /**
     * Starts true when preferences say the user is logged out, so a logged-out user is not held
     * back waiting for a ReservationChangedEvent.
     */
    private var isReservationLoaded = !DnApplication.isUserLoggedInPreferences()


    /**
     * Stays true until a CitySelectedEvent arrives, and is set back to true when the deep link
     * location lies outside the selected city.
     */
    private var shouldWaitForCityChange = true
    private var isMapLoaded = false;


    // -------------------------------------------------------------------------------------------------------
    // Event Handlers
    // -------------------------------------------------------------------------------------------------------

    @Subscribe(sticky = true)
    fun onEvent(event: DeepLinkToParkingSpaceEvent) {
        deepLinkToParkingSpaceEvent = event
        startProcessDeepLink()
    }

    /**
     * Runs only when the updated space, the currently selected space and the deep-linked id all
     * match. It passes shouldFetch false, so a car that is still missing discards the link instead
     * of fetching again.
     */
    @Subscribe
    fun onEvent(event: ParkingSpaceCarsUpdatedEvent) {
        val selectedParkingSpace = EventUtils.getSelectedParkingSpace()
        if (!shouldProcessDeeplink() || event.parkingSpace?.identifier != getParkingSpaceId()
                || selectedParkingSpace?.identifier != getParkingSpaceId()) return
        selectParkingSpaceCarIfAvailable(selectedParkingSpace, false)
    }

    @Subscribe
    fun onEvent(event: ParkingSpaceListUpdatedEvent) {
        // Passes shouldFetch false because this update answers an earlier fetch, so a space that
        // is still missing is final.
        selectParkingSpaceIfAvailable(getParkingSpaceId(), false)
    }

    @Subscribe
    fun onEvent(event: CityParkingSpacesRequestReturnedEvent) {
        // A failed request leaves the flag unchanged. A result for any city other than
        // selectedCity, or one arriving before a city is selected, sets it to false.
        if (event.error != null) return
        val eventCityId = event.city.identifier
        isParkingSpaceListLoaded = selectedCity != null && eventCityId == selectedCity!!.identifier
    }

    @Subscribe
    fun onEvent(event: ReservationChangedEvent) {
        isReservationLoaded = true;
        startProcessDeepLink()
    }

    @Subscribe(sticky = true)
    fun onEvent(event: DeepLinkToCarEvent) {
        // Car deep links that carry no parking space id are ignored by this controller.
        if (event.parkingSpaceId.isNullOrBlank()) return
        deepLinkToParkingSpaceCarEvent = event
        startProcessDeepLink()
    }

    @Subscribe
    fun onEvent(event: CitySelectedEvent) {
        // Does not restart processing itself; the next startProcessDeepLink or list update picks
        // up the new city.
        shouldWaitForCityChange = false
        selectedCity = event.city
    }

    @Subscribe
    fun onEvent(event: MapLoadedEvent) {
        isMapLoaded = true;
        startProcessDeepLink()
    }

    // -------------------------------------------------------------------------------------------------------
    // Private Helpers
    // -------------------------------------------------------------------------------------------------------

    private fun openCarDetails(car: Car, isAutoReserveEnabled: Boolean, requesterId: String) {
        // Car details and the optional reservation are both delayed by 400 ms. requesterId is the
        // parking space id passed by selectParkingSpaceCarIfAvailable.
        postDelayed(ShowCarDetailsEvent(car, requesterId), 400)
        if (isAutoReserveEnabled) {
            DeepLinkUtils.reserveCarWithDelay(car, 400)
        }
    }

    private fun getDeeplinkParkingSpace(parkingSpaceId: String?): ParkingSpace? {
        return parkingSpaceList.find { space -> space.identifier == parkingSpaceId }
    }

    private fun consumeAndClearDeeplinkEvents() {
        consumeAndClearDeeplinkToParkingSpaceEvent()
        consumeAndClearDeeplinkToParkingSpaceCarEvent()
    }

    private fun trackAndClearDeeplinkEvents() {
        // Read before clearing, because consumeAndClearDeeplinkEvents nulls the field this depends
        // on.
        val hadCarDeepLink = deepLinkToParkingSpaceCarEvent != null
        consumeAndClearDeeplinkEvents()
        tracking.trackOnReservationActive(hadCarDeepLink)
    }

    private fun getDeeplinkParkingSpaceCar(carId: String?): Car? {
        return parkingSpaceCarList.find { car -> car.identifier == carId }
    }

    private fun consumeAndClearDeeplinkToParkingSpaceEvent() {
        deepLinkToParkingSpaceEvent?.let {
            // Removing the sticky event by class keeps it from being delivered again, which would
            // otherwise restart processing of an already handled link.
            removeStickyEvent(it.javaClass)
            deepLinkToParkingSpaceEvent = null
        }
    }

    private fun consumeAndClearDeeplinkToParkingSpaceCarEvent() {
        deepLinkToParkingSpaceCarEvent?.let {
            removeStickyEvent(it.javaClass)
            deepLinkToParkingSpaceCarEvent = null
        }
    }

    // -------------------------------------------------------------------------------------------------------
    // Deep Link Processing
    // -------------------------------------------------------------------------------------------------------

    private fun selectParkingSpaceIfAvailable(parkingSpaceId: String?, shouldFetch: Boolean): Boolean {
        // Returns true when the link was handled here (dropped for a migration or active
        // reservation, or its space selected). It returns false while still waiting, after
        // requesting a fetch, and also after discarding a space that was not found.
        if (parkingSpaceId == null || !shouldProcessDeeplink() || shouldWaitForCityChange || !isParkingSpaceListLoaded) return false
        if (isAnyMigrationActive()) {
            consumeAndClearDeeplinkEvents()
            return true
        }
        if (ReservationUtils.activeReservationExists()) {
            trackAndClearDeeplinkEvents()
            return true
        }
        // Only the space event is cleared, because a pending car event is still needed to select
        // the car.
        if (EventUtils.isParkingSpaceAlreadySelected(parkingSpaceId)) {
            consumeAndClearDeeplinkToParkingSpaceEvent()

            // Check if car needs to be selected
            val selectedParkingSpace = EventUtils.getSelectedParkingSpace()
            selectParkingSpaceCarIfAvailable(selectedParkingSpace, true)

            return true
        }
        val deeplinkParkingSpace = getDeeplinkParkingSpace(parkingSpaceId)
        if (deeplinkParkingSpace != null) {
            post(ShowHomeEvent())
            // Posted sticky so the selection is also seen by subscribers that register later.
            postSticky(MapItemSelectedEvent(deeplinkParkingSpace))

            moveToLocationIfNecessary(deeplinkParkingSpace)
            consumeAndClearDeeplinkToParkingSpaceEvent()

            // Must run before car selection: once a car is found its event is cleared, and
            // trackParkingSpaceIfNecessary would then also track the space alone.
            trackParkingSpaceIfNecessary(deeplinkParkingSpace, parkingSpaceId)
            selectParkingSpaceCarIfAvailable(deeplinkParkingSpace, true)
            return true
        }
        // With shouldFetch true, the space list of the selected city is requested. A later
        // ParkingSpaceListUpdatedEvent retries with shouldFetch false, which leads to the discard
        // branch if the space is still absent.
        if (shouldFetch) {
            val city = EventUtils.getSelectedCity()
            post(CityParkingSpacesRequestDoRunEvent(city, true))
        } else {
            // discard deeplink
            consumeAndClearDeeplinkEvents()

            // show notification
            val message = DnApplication.getResourceFactory().getString(R.string.deeplink_parkingspace_not_available_description_text)
            post(NotificationPluginController.ShowNotificationEvent(message))

            // track result
            tracking.trackOnParkingSpaceFoundOrNot(null, parkingSpaceId)
        }
        return false
    }

    private fun shouldProcessDeeplink(): Boolean {
        // All three must hold: a pending link, known reservation state and a loaded map.
        return hasDeepLink && isReservationLoaded && isMapLoaded
    }

    fun startProcessDeepLink() {
        if (!shouldProcessDeeplink()) {
            return
        }

        // Check Active Reservations
        if (ReservationUtils.activeReservationExists()) {
            trackAndClearDeeplinkEvents()
            return
        }

        if (isAnyMigrationActive()) {
            consumeAndClearDeeplinkEvents()
            return
        }

        // Check deep-link location
        deeplinkLocation = DeepLinkUtils.getDeepLinkLocationIfAny()
        deeplinkLocation?.let {
            DeepLinkUtils.updateMapPosition(it)
        }

        // Check City or Area
        if (shouldWaitForCityChange && !isParkingSpaceListLoaded) return

        // Location is outside the selected city: reset and wait for the city change
        deeplinkLocation?.let {
            val isInSelectedCity = DeepLinkUtils.isLocationInSelectedCity(it)
            if (!isInSelectedCity) {
                // An empty MapItemSelectedEvent clears the selection. Resetting the flags makes
                // processing wait for a new CitySelectedEvent and a matching list result.
                postSticky(MapItemSelectedEvent())
                isParkingSpaceListLoaded = false
                shouldWaitForCityChange = true
                selectedCity = null
                return
            }
        }

        // Check Parking Spaces
        if (parkingSpaceList.isEmpty()) {
            // With no spaces yet, processing waits for a later ParkingSpaceListUpdatedEvent.
            return
        }

        // Check Parking Space Id
        selectParkingSpaceIfAvailable(getParkingSpaceId(), true)
    }

    private fun getParkingSpaceId(): String? {
        val deeplinkCar = deepLinkToParkingSpaceCarEvent;
        // The car event's id takes precedence: if the car event names P1 and the space event names
        // P2, P1 is used.
        val result = deeplinkCar?.parkingSpaceId ?: this.deepLinkToParkingSpaceEvent?.parkingSpaceId
        return result
    }

    private fun moveToLocationIfNecessary(parkingSpace: ParkingSpace) {
        if (deeplinkLocation != null) return // Map was already moved to the deep link location

        // Used only when the link carried no location, centering the map on the selected space
        // instead.
        val parkingSpaceLocation = LocationFactory.from(parkingSpace.location)
        DeepLinkUtils.updateMapPosition(parkingSpaceLocation)
    }

    private fun selectParkingSpaceCarIfAvailable(parkingSpace: ParkingSpace?, shouldFetch: Boolean) {
        val carId = deepLinkToParkingSpaceCarEvent?.carId
        val parkingSpaceId = parkingSpace?.identifier
        // Without a car event there is nothing to do. A car event whose space or car id is null
        // causes the whole link to be dropped.
        if (deepLinkToParkingSpaceCarEvent == null) return
        if (parkingSpaceId == null || carId == null) {
            consumeAndClearDeeplinkEvents()
            return
        }
        val isAutoReserveEnabled = deepLinkToParkingSpaceCarEvent?.isAutoReserveEnabled!!
        // The flyout is toggled even when the car then turns out to be missing.
        postDelayed(ToggleFlyoutDetailsEvent(), 400)
        val deeplinkCar = getDeeplinkParkingSpaceCar(carId)
        deeplinkCar?.let {
            openCarDetails(it, isAutoReserveEnabled, parkingSpaceId)
            consumeAndClearDeeplinkToParkingSpaceCarEvent()
            tracking.trackOnCarInParkingSpaceFoundOrNot(it, shouldFetch, EventUtils.isCarFilterMatched(it))
            return
        }
        if (shouldFetch) {
            // Requests fresh cars for this space; a later ParkingSpaceCarsUpdatedEvent retries
            // with shouldFetch false.
            post(ParkingSpaceUpdateRequestDoRunEvent(parkingSpace, false))
        } else {
            consumeAndClearDeeplinkEvents()

            // show notification
            val message = DnApplication.getResourceFactory().getString(R.string.deeplink_car_not_available_description_text)
            post(NotificationPluginController.ShowNotificationEvent(message))

            // track result
            tracking.trackOnCarInParkingSpaceFoundOrNot(null, shouldFetch, false)
        }
    }

    private fun trackParkingSpaceIfNecessary(deeplinkParkingSpace: ParkingSpace?, parkingSpaceId: String?) {
        if (deepLinkToParkingSpaceCarEvent != null) return // tracked together with the car instead
        tracking.trackOnParkingSpaceFoundOrNot(deeplinkParkingSpace, parkingSpaceId)
    }

    private val hasDeepLink: Boolean
        get() = deepLinkToParkingSpaceEvent != null || deepLinkToParkingSpaceCarEvent != null

    private val parkingSpaceList: List<ParkingSpace>
        get() {
            val currentList = EventUtils.getParkingSpaceList()
            // A null list is treated as empty, so callers never need a null check.
            return currentList ?: ArrayList<ParkingSpace>()
        }

    private val parkingSpaceCarList: List<Car>
        get() {
            val currentList = EventUtils.getParkingSpaceCarList()
            return currentList ?: ArrayList<Car>()
        }
}
