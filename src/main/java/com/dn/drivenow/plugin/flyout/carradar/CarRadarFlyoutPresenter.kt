/*
 * Drives a bottom flyout in which the user places a car radar (map location, radius, optional
 * start time) and then creates, schedules, updates or deletes it. All contact with the map and
 * other screens goes through the event bus. Map moves arrive as MapPositionChangedEvent, become
 * the radar location, start a reverse address lookup and refresh the action button. The working
 * copy carRadar is compared with the stored radar from EventUtils to pick a State, and that State
 * sets the button title, visibility and the event post() sends. start() loads the radar before any
 * handler relies on it, and stop() gives the map back its settings, buttons and hidden overlay.
 */
package com.dn.drivenow.plugin.flyout.carradar

import android.location.Location

import androidx.fragment.app.Fragment

import com.dn.drivenow.DnApplication
import com.dn.drivenow.R
import com.dn.drivenow.appkit.model.SxDnCarRadar
import com.dn.drivenow.appkit.model.SxDnError
import com.dn.drivenow.appkit.model.SxDnLocation
import com.dn.drivenow.appkit.model.SxDnMapPosition
import com.dn.drivenow.appkit.model.SxDnMapSettings
import com.dn.drivenow.base.DnResources
import com.dn.drivenow.event.AnalyticsViewTrackingEvent
import com.dn.drivenow.event.CameraMoveStartedEvent
import com.dn.drivenow.event.CarRadarAddressSearchReturnedEvent
import com.dn.drivenow.event.CarRadarDoCreateEvent
import com.dn.drivenow.event.CarRadarDoDeleteEvent
import com.dn.drivenow.event.CarRadarDoUpdateEvent
import com.dn.drivenow.event.DateTimeUpdatedEvent
import com.dn.drivenow.event.DoGetAddressForLocationEvent
import com.dn.drivenow.event.MapButtonsDoUpdateEvent
import com.dn.drivenow.event.MapDoPositionEvent
import com.dn.drivenow.event.MapItemSelectedEvent
import com.dn.drivenow.event.MapPositionChangedEvent
import com.dn.drivenow.event.MapSettingsChangedEvent
import com.dn.drivenow.event.PlaceRequestReturnedEvent
import com.dn.drivenow.event.ShowCarRadarViewEvent
import com.dn.drivenow.event.UpdateCarRadarViewEvent
import com.dn.drivenow.event.ZoomToLocationWithCarRadar
import com.dn.drivenow.event.action.CarRadarChangedEvent
import com.dn.drivenow.event.action.ShowDateTimePickerFlyoutEvent
import com.dn.drivenow.event.action.deeplink.DeepLinkToCarRadarEvent
import com.dn.drivenow.event.action.dialog.ShowCarRadarNotificationAcknowledgeDialogEvent
import com.dn.drivenow.event.action.dialog.ShowNotificationDisabledDialogEvent
import com.dn.drivenow.event.sticky.DateTimePickerFragmentAttachedEvent
import com.dn.drivenow.location.LocationFactory
import com.dn.drivenow.location.LocationUtils
import com.dn.drivenow.model.CarRadar
import com.dn.drivenow.model.CarRadarRadiusConverter
import com.dn.drivenow.model.DateTimePickerConfig
import com.dn.drivenow.model.DateTimePickerFlyoutConfig
import com.dn.drivenow.model.SurroundedViewport
import com.dn.drivenow.model.places.Place
import com.dn.drivenow.notifications.NotificationType
import com.dn.drivenow.persistence.DnDevicePreferences
import com.dn.drivenow.plugin.carfilter.filteroptions.CarFilter
import com.dn.drivenow.plugin.flyout.base.BottomFlyoutPresenter
import com.dn.drivenow.plugin.flyout.carradar.CarRadarFlyoutPresenter.State.CREATE
import com.dn.drivenow.plugin.flyout.carradar.CarRadarFlyoutPresenter.State.CREATE_SCHEDULED
import com.dn.drivenow.plugin.flyout.carradar.CarRadarFlyoutPresenter.State.DELETE
import com.dn.drivenow.plugincontroller.NotificationPluginController
import com.dn.drivenow.plugincontroller.action.ShowCarRadarAddressSearchEvent
import com.dn.drivenow.plugincontroller.action.ShowCarRadarFlyoutEvent
import com.dn.drivenow.tracking.CarRadarTracking
import com.dn.drivenow.util.CAR_RADAR_INITIAL_DIAMETER_SIZE_PIXELS
import com.dn.drivenow.util.cloneCarRadarWithFilterOptions
import com.dn.drivenow.util.getRoundedMinute
import com.dn.drivenow.util.wrap
import com.dn.drivenow.util.getSelectedDate
import com.dn.drivenow.util.DateTimeUtils
import com.dn.drivenow.util.EventUtils
import com.dn.drivenow.util.getFilterOptionsWithFuelLevelRange
import com.dn.drivenow.util.calculateZoomLevel
import com.dn.drivenow.util.calculateMetersPerPixel
import com.dn.drivenow.util.getLatLng
import com.dn.drivenow.util.getSxDnLocation
import com.dn.drivenow.util.isSame
import com.dn.drivenow.util.isNotificationsEnabled
import com.google.android.gms.maps.model.LatLng
import com.draledor.common.eventbus.SxEventBus
import com.draledor.common.eventbus.event.DetachFragmentEvent
import com.draledor.common.restservice.googleapi.geocode.model.PlaceResultType

import java.util.Calendar
import java.util.Date

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode.MAIN

class CarRadarFlyoutPresenter : BottomFlyoutPresenter<CarRadarFlyoutView>() {
    companion object {
        /**
         * Limits reverse geocoding to street addresses and routes; sent with every
         * DoGetAddressForLocationEvent from loadAddress.
         */
        private val ADDRESS_AND_ROUTE_RESTRICTION = listOf(PlaceResultType.STREET_ADDRESS, PlaceResultType.ROUTE)
        /**
         * Progression 50, 60, …, 1000 meters, handed to the radius converter as its radius range.
         */
        private val RADIUS_INTERVAL_IN_METERS = 50..1000 step 10
        /**
         * Zoom values outside this range count as invalid: getMapPositionWithCarRadarZoomLevel
         * falls back to 15.5 and updateCarRadarRadius ignores the position.
         */
        private val ZOOM_LEVEL_INTERVAL = 0f..30f
    }

    /**
     * Both lateinit properties must be set before start() or the action handlers run, otherwise
     * access throws UninitializedPropertyAccessException.
     */
    lateinit var devicePreferences: DnDevicePreferences
    lateinit var resources: DnResources

    /**
     * Mutable working copy edited by the flyout; initCarRadar replaces it with the wrapped stored
     * radar or an empty CarRadar.
     */
    private var carRadar = CarRadar()
    /**
     * The trailing lambda is the converter's resize-finished callback, which recentres the map
     * through onCarRadarResizeFinish.
     */
    private var radiusConverter = CarRadarRadiusConverter(RADIUS_INTERVAL_IN_METERS, DnApplication.getResourceFactory().getString(R.string.distance_meters_short), CAR_RADAR_INITIAL_DIAMETER_SIZE_PIXELS) {
        onCarRadarResizeFinish()
    }

    /**
     * Previous map position, used to detect zoom-only changes and as the fallback centre after a
     * resize.
     */
    private var lastKnownMapPosition: SxDnMapPosition? = null
    /**
     * Zoom of the last handled position; a different zoom in the next event triggers an overlay
     * radius update.
     */
    private var latestZoomLevel: Float = 0f
    private var isCarRadarViewVisible: Boolean = false
    private var isUserInteracted: Boolean = false
    /**
     * Target set after the appear animation and consumed by the next MapPositionChangedEvent,
     * which moves the map there.
     */
    private var pendingPosition: SxDnMapPosition? = null
    /**
     * Set by ZoomToLocationWithCarRadar so the next position event is treated as a change and the
     * radius is set without animation.
     */
    private var hasPendingOwnLocationClick: Boolean = false
    /**
     * Stays false until pendingPosition has been applied; until then a sticky deep-link event
     * makes map position events be ignored.
     */
    private var isCarRadarDeeplinkConsumed: Boolean = false
    private var state: CarRadarFlyoutPresenter.State = CREATE
    /**
     * While true, getUpdatedState yields DELETE and the delete fires once the map centres on the
     * radar; a failed or incomplete change clears it.
     */
    private var hasPendingDeleteAction: Boolean = false

    /**
     * Hides the view and tells listeners the flyout is closed.
     */
    override fun dismiss() {
        view?.dismiss()
        post(ShowCarRadarFlyoutEvent(false))
    }

    fun getActionTitleResId(): Int {
        return when(state) {
            CREATE -> R.string.car_radar_flyout_action_create_text
            CREATE_SCHEDULED -> R.string.car_radar_flyout_action_create_scheduled_text
            DELETE -> R.string.car_radar_flyout_action_delete_text
            CarRadarFlyoutPresenter.State.UPDATE -> R.string.car_radar_flyout_action_update_text
        }
    }

    /**
     * Reads the saved filter through the preferences singleton, not through the injected
     * devicePreferences.
     */
    fun getCarFilter(): CarFilter {
        return DnDevicePreferences.getInstance(DnApplication.getInstance()).savedCarFilter
    }

    /**
     * Uses the radar's own location first. Otherwise it uses the device location if it lies in a
     * SurroundedViewport (factor 0.1f) of the last sticky map position, else that map's centre.
     * Returns null when there is no radar location and either the device location or the sticky
     * position is missing.
     */
    fun getCarRadarLocationOrDefault(): SxDnMapPosition? {
        carRadar.location?.let { return getMapPositionWithCarRadarZoomLevel(LocationFactory.from(it)) }

        val currentLocation = LocationUtils.getCurrentLocation() ?: return null
        val lastKnownMapView = getSticky(MapPositionChangedEvent::class.java)?.position ?: return null

        val defaultCityViewport = SurroundedViewport(lastKnownMapView, 0.1f)
        // The !! throws if the device location cannot be converted to an SxDnLocation.
        val position = if (!defaultCityViewport.contains(currentLocation.getSxDnLocation()!!)) {
            lastKnownMapView.center
        } else currentLocation

        return getMapPositionWithCarRadarZoomLevel(position)
    }

    /**
     * The selectable window starts now with seconds zeroed and minutes passed through
     * getRoundedMinute(5). It ends seven days later. For example, if 14:23 rounds to 14:25,
     * maxDate is 14:25 a week later.
     */
    fun getDateTimePickerConfig(): DateTimePickerConfig {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE).getRoundedMinute(5))

        val minDate = calendar.time
        // calendar.time returns a new Date, so adding days after taking minDate leaves minDate
        // unchanged.
        calendar.add(Calendar.DAY_OF_YEAR, 7)
        val maxDate = calendar.time

        return DateTimePickerConfig(
                7,
                5,
                minDate,
                maxDate,
                getSelectedDate(minDate, maxDate, carRadar?.startTime))
    }

    /**
     * Reset text is only present when a start time exists, see getResetText.
     */
    fun getDateTimePickerFlyoutConfig(): DateTimePickerFlyoutConfig {
        return DateTimePickerFlyoutConfig(
                resources.getString(R.string.car_radar_flyout_date_time_picker_title_text),
                getResetText(),
                resources.getString(R.string.car_radar_flyout_date_time_picker_action_text),
                false,
                getDateTimePickerConfig(),
                CarRadarTracking.DATE_TIME_TRACKING_IMPL)
    }

    fun getFragmentClass(view: CarRadarFlyoutView?) = (view as Fragment)::class.java

    /**
     * Derives zoom from the converter's predicted meters-per-pixel for the initial radius at this
     * location. NaN or out-of-range results fail contains and become 15.5.
     */
    fun getMapPositionWithCarRadarZoomLevel(location: Location): SxDnMapPosition {
        val zoom = calculateZoomLevel(radiusConverter.predictableMetersPerPixelForInitialRadius, location).let {
            if (!ZOOM_LEVEL_INTERVAL.contains(it)) 15.5f else it
        }

        return SxDnMapPosition(location, zoom)
    }

    fun getResetText(): String? = if (carRadar.startTime != null) resources.getString(R.string.car_radar_flyout_date_time_picker_reset_text) else null

    /**
     * A radar with an id shows UPDATE only if no delete is pending and the working copy differs
     * from the stored radar, otherwise DELETE, so an untouched existing radar offers deletion.
     * Without an id, a start time gives CREATE_SCHEDULED, otherwise CREATE.
     */
    fun getUpdatedState(): State {
        if (carRadar.id != null) return if (!hasPendingDeleteAction && carRadar != EventUtils.getCarRadar()?.wrap()) CarRadarFlyoutPresenter.State.UPDATE else DELETE

        return if (carRadar.startTime?.time == null) CREATE else CREATE_SCHEDULED
    }

    /**
     * Runs the pending delete only once the map centre matches the radar location.
     */
    fun handleCarRadarDeleteActionIfNecessary(position: SxDnMapPosition) {
        if (hasPendingDeleteAction && carRadar.location.isSame(position.center)) handleDeleteAction()
    }

    /**
     * Shows the overlay once; later calls do nothing until visibility is reset.
     */
    fun handleCarRadarLoadCompleteIfNecessary() {
        if (isCarRadarViewVisible) return

        updateCarRadarViewVisibility(true)
    }

    /**
     * Shows loading and posts the delete 1500 ms later with false, whereas post() sends true for
     * the button-driven delete.
     */
    fun handleDeleteAction() {
        state = DELETE
        view.setActionButtonLoading(true, state != DELETE)
        postDelayed(CarRadarDoDeleteEvent(carRadar.id!!, false), 1500L)
    }

    /**
     * Short-circuits so shouldKeepOldLocation, which has side effects, only runs when the centre
     * actually moved.
     */
    fun hasMapPositionChanged(position: SxDnMapPosition) = !carRadar.location.isSame(position.center) && !shouldKeepOldLocation(position)

    /**
     * The radar must be loaded before getUpdatedState compares it with the stored one; city and
     * radius defaults follow.
     */
    fun initCarRadar() {
        carRadar = EventUtils.getCarRadar()?.wrap() ?: CarRadar()
        state = getUpdatedState()

        initCityId()
        initRadius()
    }

    /**
     * Fills cityId from the selected city only when the radar has none.
     */
    fun initCityId() {
        if (carRadar?.cityId == null && EventUtils.getSelectedCityId() != null) {
            carRadar?.cityId = EventUtils.getSelectedCityId().toString()
        }
    }

    /**
     * Defaults a missing radius to 500 m before configuring the converter, so the !! cannot fail
     * here.
     */
    fun initRadius() {
        carRadar.radius = carRadar.radius ?: 500
        radiusConverter.setupRadius(carRadar.radius!!)
    }

    fun isCreateOrScheduledState(): Boolean = state == CREATE || state == CREATE_SCHEDULED

    /**
     * Zoom 13 and above counts as city level for the overlay.
     */
    fun isInsideCityZoomLevel(zoomLevel: Float): Boolean {
        return zoomLevel >= 13f
    }

    /**
     * Zoom-only heuristic: longitude equal, latitude and zoom different. Example: (48.10, 11.5,
     * z14) to (48.12, 11.5, z15) is true. With no previous position the longitude comparison is
     * false.
     */
    fun isPositionChangedByZoom(position: SxDnMapPosition) =
            lastKnownMapPosition?.center?.longitude == position.center.longitude &&
                    lastKnownMapPosition?.center?.latitude != position.center.latitude &&
                    lastKnownMapPosition?.zoomLevel != position.zoomLevel

    /**
     * Deletion is always allowed; create and update need the car radar notification channel
     * enabled.
     */
    fun isPostAllowed() = state == DELETE || isNotificationsEnabled(NotificationType.CAR_RADAR.channelId)

    /**
     * Also recomputes state and button enablement through updateAddressLoading; no lookup is
     * posted when the radar has no location.
     */
    fun loadAddress()  {
        updateAddressLoading(true)

        carRadar?.location?.let {
            post(DoGetAddressForLocationEvent(it.getLatLng(), ADDRESS_AND_ROUTE_RESTRICTION))
        }
    }

    /**
     * State is recomputed before the permission check so a delete is never blocked. The outcome
     * comes back as CarRadarChangedEvent, handled in onCarRadarChange.
     */
    fun onActionButtonClick() {
        initCityId()

        state = getUpdatedState()

        if (!isPostAllowed()) {
            post(ShowNotificationDisabledDialogEvent())

            return
        }

        view.setActionButtonLoading(true, state != DELETE)
        post()
    }

    fun onAddressButtonClick() {
        CarRadarTracking.addressLinkClick()
        post(ShowCarRadarAddressSearchEvent(carRadar.addressLink))
    }

    /**
     * Compares before overwriting the location, so the map only moves when the search picked
     * another spot; a null latLng clears the location.
     */
    fun onAddressSearch(latLng: LatLng?, address: String?) {
        val isSameLocation = carRadar.location.isSame(latLng)

        carRadar?.addressLink = address
        carRadar?.location = latLng?.let { SxDnLocation(it) }

        updateAddress()

        if (!isSameLocation) {
            zoomToCurrentLocation()
        }
    }

    /**
     * On error or incomplete action the flyout stays open and the pending delete is dropped; on
     * success it shows the hints, then closes.
     */
    fun onCarRadarChange(radar: SxDnCarRadar?, error: SxDnError?, actionCompleted: Boolean) {
        updateActionButtonLoading(false)

        if (error != null || !actionCompleted) {
            setDeleteAction(false)

            return
        }

        showCarFilterIsActiveIfNecessary()
        showNotificationAcknowledgeDialogIfNecessary()
        dismiss()
    }

    /**
     * Recentres on the radar, or on the last map centre if there is none, at the zoom derived for
     * the initial radius.
     */
    fun onCarRadarResizeFinish() {
        var location = carRadar.location?.let { LocationFactory.from(it) }

        if(location == null) {
            location = lastKnownMapPosition?.center
        }

        location?.let {
            post(MapDoPositionEvent(getMapPositionWithCarRadarZoomLevel(it), false, 300))
        }

    }

    fun onClockButtonClick() {
        CarRadarTracking.scheduleButtonClick()
        post(ShowDateTimePickerFlyoutEvent(true, getDateTimePickerFlyoutConfig()))
    }

    fun onCloseButtonClick() {
        CarRadarTracking.closeButtonClick()
        dismiss()
    }

    /**
     * Queues the initial position for the next map event, then turns off map interaction flags and
     * hides the map buttons.
     */
    fun onFragmentAppearAnimationEnd() {
        pendingPosition = getCarRadarLocationOrDefault()

        updateMapSettings(false)
        updateMapButtonsVisibility(false)
    }

    /**
     * Zoom and position are saved first so the next event compares against them; then the location
     * is set, looked up and the button refreshed.
     */
    fun onMapPositionChanged(position: SxDnMapPosition) {
        saveLatestZoomLevel(position)
        updateLastKnownMapPosition(position)
        updateCarRadarLocation(position.center.getSxDnLocation())
        loadAddress()
        updateStateAndActions()
    }

    /**
     * Tracks whether the address changed and whether the lookup succeeded before overwriting it.
     */
    fun onPlaceAddressChanged(place: Place?, error: SxDnError?) {
        CarRadarTracking.addressLoading(place?.address != carRadar.addressLink, error == null)

        carRadar?.addressLink = place?.address

        updateAddress()
    }

    /**
     * Create sends the radar with filter options added where needed, and nothing if wrap() returns
     * null. Update and delete require an id and throw otherwise.
     */
    fun post() {
        when (state) {
            CREATE,
            CREATE_SCHEDULED -> updateCarRadarFilterIfNecessary()?.let { post(CarRadarDoCreateEvent(it)) }
            DELETE -> post(CarRadarDoDeleteEvent(carRadar.id!!, true))
            CarRadarFlyoutPresenter.State.UPDATE -> post(CarRadarDoUpdateEvent(carRadar.id!!, carRadar.wrap()!!))
        }
    }

    /**
     * For a non-sticky post the old sticky of the same class is removed first, so later
     * subscribers do not receive a stale value.
     */
    fun postResolvedStickyEvent(event: Any, isSticky: Boolean) {
        if (isSticky)  postSticky(event) else {
            SxEventBus.removeSticky(event::class.java)
            post(event)
        }
    }

    fun postUpdateCarRadarView(radiusInPixel: Int, isZoomLevelInRange: Boolean) {
        SxEventBus.postEvent(UpdateCarRadarViewEvent(radiusInPixel, isZoomLevelInRange))
    }

    /**
     * Posts as sticky so subscribers registering later still receive the hidden buttons and
     * visible overlay.
     */
    fun restoreState() {
        updateMapButtonsVisibility(false, true)
        updateCarRadarViewVisibility(true, true)
    }

    fun saveLatestZoomLevel(position: SxDnMapPosition) {
        latestZoomLevel = position.zoomLevel
    }

    fun setDeleteAction(hasDeleteAction: Boolean) {
        hasPendingDeleteAction = hasDeleteAction
    }

    /**
     * On a zoom-only change it updates just the zoom of the last position, republishes it as
     * sticky and refreshes the overlay radius. It returns true so the radar keeps its old
     * location.
     */
    fun shouldKeepOldLocation(position: SxDnMapPosition): Boolean {
        if (lastKnownMapPosition == null || !isPositionChangedByZoom(position)) return false

        lastKnownMapPosition = lastKnownMapPosition?.copy(zoomLevel = position.zoomLevel)

        postSticky(MapPositionChangedEvent(lastKnownMapPosition!!))

        doOptimizeCarRadarRadiusForZoomLevel(lastKnownMapPosition!!.zoomLevel)

        return true
    }

    fun doOptimizeCarRadarRadiusForZoomLevel(zoomLevel: Float) {
        postUpdateCarRadarView(radiusConverter.lastKnownDiameterInPixel, isInsideCityZoomLevel(zoomLevel))
    }


    /**
     * Only after creating or scheduling with an active filter, it tracks the view and shows a
     * notice that the filter applies.
     */
    fun showCarFilterIsActiveIfNecessary() {
        val filter = EventUtils.getCurrentCarFilter()

        if (!filter.isActive || !(state == CREATE || state == CREATE_SCHEDULED)) return

        post(AnalyticsViewTrackingEvent("/dialog_car_radar_filter_active"))

        val notificationMessage = resources.getString(R.string.dialog_car_radar_car_filter_active_description_text)
        post(NotificationPluginController.ShowNotificationEvent(notificationMessage))
    }

    /**
     * Shown once: the acknowledgement flag is persisted before posting the dialog.
     */
    fun showNotificationAcknowledgeDialogIfNecessary() {
        if (!isCreateOrScheduledState() || devicePreferences.isUserAcknowledgedForCarRadarNotification) return

        devicePreferences.setUserAcknowledgedForCarRadarNotification(true)

        post(ShowCarRadarNotificationAcknowledgeDialogEvent())
    }

    fun updateActionButtonLoading(isLoading: Boolean) {
        view.setActionButtonLoading(isLoading, state != DELETE)
    }

    /**
     * The button is enabled only when the radar has a location.
     */
    fun updateActionButtonState() {
        updateActionText()
        updateActionButtonVisibility()
        updateActionButtonLoading(false)
        view.setActionButtonEnabled(carRadar?.location != null, state != DELETE)
    }

    fun updateActionButtonVisibility() {
        view.setActionButtonVisibility(state != DELETE)
    }

    /**
     * Recomputes state first so the title matches; the date text is empty when no start time is
     * set.
     */
    fun updateActionText() {
        state = getUpdatedState()
        val title = resources.getString(getActionTitleResId())
        val dateTimeText = resources.getString(R.string.picker_today).let { todayText ->
            carRadar?.startTime?.let {
                DateTimeUtils.getFormattedDateTimeWithToday(it, todayText)
            }
        }

        view.setActionButtonTitle(title, dateTimeText ?: "")
    }

    fun updateAddress() {
        updateAddressLoading(false)

        view?.setAddressLink(carRadar?.addressLink ?: resources.getString(R.string.car_radar_flyout_address_unknown_text))

        updateActionText()
        updateActionButtonVisibility()
    }

    /**
     * Recomputes state so the enabled call and later title use the current state.
     */
    fun updateAddressLoading(isLoading: Boolean) {
        state = getUpdatedState()
        view.setActionButtonEnabled(carRadar.location != null, state != DELETE)
        view.setAddressLoading(isLoading)
    }

    /**
     * Attaches the saved filter's options (with fuel range) when the radar has none and the
     * current filter is active; otherwise it sends the radar as wrapped.
     */
    fun updateCarRadarFilterIfNecessary(): SxDnCarRadar? {
        return if (carRadar.wrap()?.selectedFilterOptions == null && EventUtils.getCurrentCarFilter().isActive) {
            carRadar.wrap()!!.cloneCarRadarWithFilterOptions(getCarFilter().getFilterOptionsWithFuelLevelRange())
        } else carRadar.wrap()
    }

    fun updateCarRadarLocation(location: SxDnLocation?) {
        carRadar?.location = location
    }

    /**
     * Feeds meters-per-pixel at the current zoom to the converter and stores its rounded radius
     * back into the radar.
     */
    fun updateCarRadarRadius(position: SxDnMapPosition, isAnimateToNewRadius: Boolean) {
        if (!ZOOM_LEVEL_INTERVAL.contains(position.zoomLevel)) return

        calculateMetersPerPixel(position.zoomLevel, position.center).apply {
            radiusConverter.setupRatio(this, isAnimateToNewRadius)

            carRadar.radius = radiusConverter.roundedRadiusInMeter
        }
    }

    /**
     * The converter goes along only when showing, so listeners get null on hide.
     */
    fun updateCarRadarViewVisibility(visible: Boolean, isSticky: Boolean = false) {
        isCarRadarViewVisible = visible

        postResolvedStickyEvent(ShowCarRadarViewEvent(visible, radiusConverter.takeIf { visible }), isSticky)
    }

    fun updateLastKnownMapPosition(sxDnMapPosition: SxDnMapPosition?) {
        lastKnownMapPosition = sxDnMapPosition
    }

    fun updateMapButtonsVisibility(visible: Boolean, isSticky: Boolean = false) {
        postResolvedStickyEvent(MapButtonsDoUpdateEvent(visible), isSticky)
    }

    /**
     * The same flag is passed for both map settings fields.
     */
    fun updateMapSettings(hasUserInteraction: Boolean) {
        post(MapSettingsChangedEvent(SxDnMapSettings(hasUserInteraction, hasUserInteraction)))
    }

    fun updatePendingOwnLocationClick(hasClick: Boolean) {
        hasPendingOwnLocationClick = hasClick
    }

    /**
     * Null clears the schedule; otherwise it reuses or creates the Calendar and sets its time to
     * the date.
     */
    fun updateStartDateTime(date: Date?) {
        if (date == null) {
            carRadar?.startTime = null

            updateActionText()
            updateActionButtonVisibility()

            return
        } else if (carRadar?.startTime == null) carRadar?.startTime = Calendar.getInstance()

        carRadar?.startTime?.time = date

        updateActionText()
        updateActionButtonVisibility()
    }

    /**
     * A radar with no location always ends with the button disabled.
     */
    fun updateStateAndActions() {
        updateActionText()
        updateActionButtonVisibility()

        if (carRadar?.addressLink != null) {
            updateAddress()
        }

        if (carRadar?.location != null) {
            loadAddress()
        }

        if (carRadar?.location == null) {
            view.setActionButtonEnabled(false, state != DELETE)
        }
    }

    fun zoomToCurrentLocation() {
        carRadar?.location?.let { from -> LocationFactory.from(from)?.let { post(MapDoPositionEvent(getMapPositionWithCarRadarZoomLevel(it))) } }
    }

    enum class State {
        CREATE,
        CREATE_SCHEDULED,
        UPDATE,
        DELETE
    }

    /**
     * Takes the sticky map position first, then loads the radar, starts the address lookup and
     * refreshes the actions.
     */
    override fun start(view: CarRadarFlyoutView?) {
        super.start(view)

        getSticky(MapPositionChangedEvent::class.java)?.position?.let { updateLastKnownMapPosition(it) }

        initCarRadar()
        loadAddress()
        updateStateAndActions()
    }

    /**
     * Restores map interaction and buttons, hides the overlay and drops the deep-link sticky so it
     * is not handled again.
     */
    override fun stop() {
        super.stop()

        post(ShowCarRadarFlyoutEvent(false))
        SxEventBus.removeSticky(DeepLinkToCarRadarEvent::class.java)
        updateMapSettings(true)
        updateMapButtonsVisibility(true)
        updateCarRadarViewVisibility(false)
    }

    /**
     * No threadMode, so this runs on the posting thread. User-caused camera moves make the radius
     * update without animation.
     */
    @Subscribe
    fun onEvent(event: CameraMoveStartedEvent) {
        isUserInteracted = event.isUserCaused
    }

    @Subscribe(threadMode = MAIN)
    fun onEvent(event: MapItemSelectedEvent) {
        if (!EventUtils.isAnyMapItemSelected()) return

        val fragmentClass = getFragmentClass(view)

        post(DetachFragmentEvent(fragmentClass))
    }

    @Subscribe(threadMode = MAIN)
    fun onEvent(event: MapPositionChangedEvent) {
        when {
            pendingPosition != null -> {
                post(MapDoPositionEvent(pendingPosition!!, false, 300))
                pendingPosition = null
                isCarRadarDeeplinkConsumed = true
            }
            getSticky(DeepLinkToCarRadarEvent::class.java) != null && !isCarRadarDeeplinkConsumed -> { }
            else -> {
                // Animates the radius only for moves neither caused by the user nor by an
                // own-location jump.
                updateCarRadarRadius(event.position, !(isUserInteracted || hasPendingOwnLocationClick))
                handleCarRadarLoadCompleteIfNecessary()
                handleCarRadarDeleteActionIfNecessary(event.position)

                if (hasMapPositionChanged(event.position) || hasPendingOwnLocationClick) {
                    updatePendingOwnLocationClick(false)

                    if (event.position.zoomLevel != latestZoomLevel) {
                        doOptimizeCarRadarRadiusForZoomLevel(event.position.zoomLevel)
                    }

                    onMapPositionChanged(event.position)
                } else {
                    updatePendingOwnLocationClick(false)
                    saveLatestZoomLevel(event.position)
                    // With a pending delete the button keeps its loading state.
                    if (!hasPendingDeleteAction) updateActionButtonState()
                }
            }
        }
    }

    @Subscribe(threadMode = MAIN)
    fun onEvent(event: DateTimePickerFragmentAttachedEvent) {
        // When the picker detaches, the flyout returns to its basic height.
        if (event.isAttached) return

        onBottomFlyoutStateChanged(resources.getDimension(R.dimen.DriveNow_Flyout_CarRadar_basicHeight), true)
    }

    @Subscribe(threadMode = MAIN)
    fun onEvent(event: DateTimeUpdatedEvent) {
        updateStartDateTime(event.date)
        updateStateAndActions()
    }

    @Subscribe(threadMode = MAIN)
    fun onEvent(event: CarRadarChangedEvent) {
        onCarRadarChange(event.carRadar, event.error, event.actionCompleted)
    }

    @Subscribe
    fun onEvent(event: ZoomToLocationWithCarRadar) {
        updatePendingOwnLocationClick(true)
        post(MapDoPositionEvent(getMapPositionWithCarRadarZoomLevel(event.location), false))
    }

    @Subscribe(threadMode = MAIN)
    fun onEvent(event: PlaceRequestReturnedEvent) {
        onPlaceAddressChanged(event.place, event.error)
    }

    @Subscribe(threadMode = MAIN)
    fun onEvent(event: CarRadarAddressSearchReturnedEvent) {
        onAddressSearch(event.location, event.address)
    }
}
