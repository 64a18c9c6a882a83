/*
 * Drives the trip-planning overview screen, which lists insurance, destination and payment
 * options, shows pricing details and keeps the header title in step with the reservation's time.
 * On start it reads the shared reservation-option state through ReservationUtils and then either
 * waits for options, shows the error view, or builds and renders them. EventBus handlers run on
 * the main thread. They send each ReservationOptionsReturnedEvent to the blocking or the
 * non-blocking finish path, chosen by isBlockingLoadingStarted, which is set when a
 * cancel-packages or update-account request is seen. Every render clears and rebuilds both item
 * lists before handing them to the view. The sticky ReservationChangedEvent stops the running
 * timers and picks a handshake, paid or free title mode.
 */
package com.dn.drivenow.plugin.plantrip.overview

import android.net.Uri
import android.os.SystemClock

import com.dn.drivenow.DnApplication
import com.dn.drivenow.R
import com.dn.drivenow.analytics.util.AnalyticsHelper
import com.dn.drivenow.appkit.SxDnConstants
import com.dn.drivenow.appkit.model.SxDnAccountType
import com.dn.drivenow.appkit.model.SxDnPaymentOption
import com.dn.drivenow.event.AnalyticsEventTrackingEvent
import com.dn.drivenow.event.ReservationOptionsDoCancelPackagesEvent
import com.dn.drivenow.event.ReservationOptionsDoGetEvent
import com.dn.drivenow.event.ReservationOptionsDoUpdateAccountEvent
import com.dn.drivenow.event.ReservationOptionsReturnedEvent
import com.dn.drivenow.event.action.ShowCancelPackagesPaymentOptionEvent
import com.dn.drivenow.event.action.ShowHourlyPackagesSectionEvent
import com.dn.drivenow.event.action.ShowPartnerPackagesSectionEvent
import com.dn.drivenow.event.action.ShowUriContentEvent
import com.dn.drivenow.event.action.dialog.ShowForcedBusinessAccountDialogEvent
import com.dn.drivenow.event.sticky.ReservationChangedEvent
import com.dn.drivenow.event.sticky.ReservationOptionsChangedEvent
import com.dn.drivenow.model.Car
import com.dn.drivenow.model.Reservation
import com.dn.drivenow.model.ReservationOptions
import com.dn.drivenow.plugin.base.CollapsibleToolbarPresenter
import com.dn.drivenow.plugin.flyout.reservation.ReservationTimeHelper
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem
import com.dn.drivenow.plugin.views.lists.genericlistitem.ListItemPaymentOption
import com.dn.drivenow.plugincontroller.NotificationPluginController
import com.dn.drivenow.util.DateTimeUtils
import com.dn.drivenow.util.EventUtils
import com.dn.drivenow.util.LanguageUtils
import com.dn.drivenow.util.ReservationUtils
import com.dn.drivenow.util.wrapper.CarWrapperUtils

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Also acts as the ReservationTimeHelper listener, so onTimeUpdated and onTimePassed are called
 * back by the helper created below.
 */
class PlanTripOverviewPresenter : CollapsibleToolbarPresenter<PlanTripOverviewView>(), ReservationTimeHelper.ReservationTimeHelperListener {
    /**
     * Options currently shown. It is null until the first load, and
     * isReservationOptionsNotAvailable treats null the same as empty.
     */
    var reservationOptions: ReservationOptions? = null
    private val listItems = ArrayList<GenericListItem>()
    private val paymentOptionsItems = ArrayList<ListItemPaymentOption>()

    private var reservationTimeHelper = ReservationTimeHelper(this)
    /**
     * One-shot flag, so the forced business account dialog is posted at most once for each
     * presenter instance.
     */
    private var shouldShowRejectPaymentPopup: Boolean = true
    /**
     * Chooses which finish method handles the next ReservationOptionsReturnedEvent. It is set only
     * by showBlockingLoading and cleared in finishBlockingLoading.
     */
    private var isBlockingLoadingStarted: Boolean = false

    override fun start(view: PlanTripOverviewView) {
        super.start(view)
        // With no options yet, only the spinner is shown and rendering waits for
        // ReservationOptionsReturnedEvent. With an error, the error view is shown. Otherwise the
        // current options are wrapped and rendered at once.
        when {
            ReservationUtils.isReservationOptionsExist().not() -> {
                showNonBlockingLoading()
            }
            ReservationUtils.isReservationOptionsError() -> {
                view.toggleContentOrError(true)
            }
            else -> {
                view.toggleContentOrError(false)
                reservationOptions = ReservationOptions(ReservationUtils.getCurrentReservationOptions())
                refreshContent()
            }
        }
    }

    fun onStartButtonClicked() {
        AnalyticsHelper.trackSimpleAnalyticsEvent("ConfigureTripOverview",
                "AcceptButtonClick", getSelectedReservationOptionsAsString())
        onCloseButtonClicked()
    }

    fun onReloadPlanTripOptions() {
        post(ReservationOptionsDoGetEvent())
    }

    /**
     * base is the elapsedRealtime value the chronometer counts from. For example, base = now -
     * 90000 gives a tickTime of 90000 ms, which is formatted into the free-reservation title.
     */
    fun onChronometerTick(base: Long) {
        val tickTime = SystemClock.elapsedRealtime() - base
        val time = DateTimeUtils.getFormattedTime(tickTime, true, false)
        val titleWithCarName = expandedTitleWithCarNameAndTitle(R.string.plantrip_overview_header_free_reservation_title_text, time)
        view.updateTitle(titleWithCarName)
    }

    override fun onTimeUpdated(title: String?, elapsedHoursMinutes: Int) {
        view?.let {
            val titleWithCarName = expandedTitleWithCarNameAndTitle(R.string.plantrip_overview_header_free_reservation_title_text, title)
            it.updateTitle(titleWithCarName)
        }
    }

    /**
     * When the time runs out, the title is updated one last time and the expiry is sent to
     * analytics.
     */
    override fun onTimePassed(title: String?) {
        onTimeUpdated(title, 0)
        trackReservationExpiredIfNeeded()
    }

    fun trackBackButtonClick() {
        val label = getSelectedReservationOptionsAsString()
        AnalyticsHelper.trackSimpleAnalyticsEvent("ConfigureTripOverview",
                "BackButtonClick", label)
    }

    fun showBlockingLoading() {
        isBlockingLoadingStarted = true
        view.startBlockingLoading()
    }

    fun showNonBlockingLoading() {
        view.setNonBlockingLoading(true)
    }

    /**
     * On error a notification is shown, and the options fall back to those in the sticky
     * ReservationOptionsChangedEvent, so the screen re-renders the last known state instead of the
     * failed result.
     */
    fun finishBlockingLoading(event: ReservationOptionsReturnedEvent) {
        isBlockingLoadingStarted = false
        val isDataAvailable = event.error == null
        view.finishBlockingLoading(isDataAvailable)
        if (isDataAvailable.not()) {
            post(NotificationPluginController.ShowNotificationEvent(event.error?.errorMessage))
        }
        reservationOptions = ReservationOptions(if (isDataAvailable) event.reservationOptions else getSticky(ReservationOptionsChangedEvent::class.java).reservationOptions)
        refreshContent()
    }

    /**
     * On error the view switches to the error state, and reservationOptions and the lists are left
     * unchanged.
     */
    fun finishNonBlockingLoading(event: ReservationOptionsReturnedEvent) {
        view.setNonBlockingLoading(false)
        val isDataAvailable = event.error == null
        view.toggleContentOrError(isDataAvailable.not())
        if (isDataAvailable.not())
            return
        reservationOptions = ReservationOptions(event.reservationOptions)
        refreshContent()
    }

    /**
     * Lists are rebuilt first. Then the forced-account dialog check and the pricing section run
     * against the same reservationOptions.
     */
    fun refreshContent() {
        refreshListItems()
        refreshPaymentOptions()

        showPaymentSwitchPopupIfNeeded()
        showPricingDetails()

    }


    /**
     * The list is cleared before it is rebuilt, so repeated refreshes never add duplicate items.
     */
    fun refreshListItems() {
        listItems.clear()
        createListItems()
        (view as PlanTripOverviewView).setListItems(listItems)
    }

    fun refreshPaymentOptions() {
        paymentOptionsItems.clear()
        createPaymentOptionsItems()
        (view as PlanTripOverviewView).setPaymentOptions(paymentOptionsItems)
    }


    fun showPaymentSwitchPopupIfNeeded() {
        if (shouldShowRejectPaymentPopup && isUsingForcedBusinessAccount()) {
            post(ShowForcedBusinessAccountDialogEvent())
            shouldShowRejectPaymentPopup = false
        }
    }

    fun showPricingDetails() {
        reservationOptions?.let {
            if (it.hasPricingDetails()) {
                // The !! calls rely on hasPricingDetails meaning that both the details text and
                // the link text are set. Otherwise they throw.
                view.showPricingDetails(it.pricingDetails!!, it.pricingLinkText!!, getPricingDetailsLinkEvents())
            }
        }
    }

    fun isUsingForcedBusinessAccount(): Boolean {
        val account = reservationOptions?.reservationOptionsData?.currentAccount
        // True only when a current account exists, its identifier is the business type and it is
        // marked as forced.
        return account != null && account.identifier === SxDnAccountType.BUSINESS && account.isForced
    }

    /**
     * Insurance is added before destination, and that order is the order shown in the list.
     */
    fun createListItems() {
        if (isReservationOptionsNotAvailable()) {
            return
        }
        addInsuranceItem()
        addDestinationItem()
    }

    fun createPaymentOptionsItems() {
        // The !! calls below cannot fail on null, because isReservationOptionsNotAvailable returns
        // true for null. With no payment options the list stays empty.
        if (isReservationOptionsNotAvailable() || reservationOptions!!.hasPaymentOptions().not()) {
            return
        }
        val selectedHourlyPackagesOrPartnerPackages = reservationOptions!!.hasSelectedHourlyOrPartnerPackagesPaymentOptions()
        for (paymentOption in reservationOptions!!.paymentOptions!!) {
            val selectionEvent = getSelectionEvent(paymentOption, selectedHourlyPackagesOrPartnerPackages)
            // Per-minute pricing text is shown only on the "per_minute" option, and only when
            // pricing details exist.
            val shouldShowPerMinutePricing = paymentOption.id == "per_minute" && reservationOptions!!.hasPricingDetails()
            paymentOptionsItems.add(ListItemPaymentOption(paymentOption, selectionEvent, shouldShowPerMinutePricing))
        }
    }

    /**
     * A null reservationOptions counts as not available, through the elvis default of true.
     */
    fun isReservationOptionsNotAvailable(): Boolean = reservationOptions?.isEmpty ?: true

    fun addDestinationItem() {
        // There is no null guard here. Callers must first pass the
        // isReservationOptionsNotAvailable check in createListItems.
        listItems.add(PlanTripListItemFactory.newPlanTripOverviewDestinationItem(reservationOptions!!.isHandshakeReservation, reservationOptions!!.destinationAddress))
    }

    /**
     * The item is skipped when the options carry no insurance.
     */
    fun addInsuranceItem() {
        if (reservationOptions!!.hasInsurance().not())
            return

        // The price is passed only when insurance is selected. An unselected insurance item gets
        // null instead.
        val insurancePrice = if (reservationOptions!!.isInsuranceSelected) {
            reservationOptions!!.insurancePrice
        } else {
            null
        }
        listItems.add(PlanTripListItemFactory.newPlanTripOverviewInsuranceItem(reservationOptions!!.reservationOptionsData!!.insurance, insurancePrice))
    }

    fun trackReservationExpiredIfNeeded() {
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("ConfigureTripOverview",
                "ReservationTimeExpired")
    }

    /**
     * Builds a comma-separated analytics label. For example, a business account with insurance
     * gives "profile,insurance", and null options or no selections give "none".
     */
    fun getSelectedReservationOptionsAsString(): String {
        val result = StringBuilder()
        if (reservationOptions != null) {
            if (reservationOptions!!.selectedAccount?.identifier == SxDnAccountType.BUSINESS) {
                result.append("profile").append(",")
            }
            if (reservationOptions!!.hasDestination()) {
                result.append("destination").append(",")
            }
            if (reservationOptions!!.isInsuranceSelected) {
                result.append("insurance").append(",")
            }
            if (reservationOptions!!.hasSelectedHourlyOrPartnerPackagesPaymentOptions()) {
                result.append("paymentOption").append(",")
            }
            // Removes the single trailing comma left by the last appended entry.
            if (result.endsWith(",")) {
                result.deleteCharAt(result.lastIndex)
            }
        }

        if (result.isBlank()) {
            result.append("none")
        }
        return result.toString()
    }

    /**
     * Returns an empty string when no city is selected.
     */
    fun getSelectedCityIdAsString(): String {
        val cityId = EventUtils.getSelectedCityId()
        return if (cityId != null) cityId.toString() else ""
    }

    /**
     * Maps a payment option id to its selection event. "per_minute" gets the cancel-packages event
     * only while hourly or partner packages are selected, and any other id gets null.
     */
    fun getSelectionEvent(option: SxDnPaymentOption, selectedHourlyPackagesOrPartnerPackages: Boolean): Any? {
        return when (option.id) {
            "partner_packages" -> ShowPartnerPackagesSectionEvent(true)
            "hourly_packages" -> ShowHourlyPackagesSectionEvent(true)
            "per_minute" -> {
                if (selectedHourlyPackagesOrPartnerPackages)
                    ShowCancelPackagesPaymentOptionEvent()
                else
                    null
            }
            else -> null
        }
    }

    /**
     * A reservation counts as corrupted when it is null or its car data is missing. The sticky
     * handler ignores such reservations.
     */
    fun isReservationCorrupted(reservation: Reservation?): Boolean {
        return reservation == null || reservation.isCarDataAvailable().not()
    }

    /**
     * Both the view chronometer and the helper timer are stopped first, so that no older time
     * source keeps writing the title after the mode changes.
     */
    fun refreshChronometer(reservation: Reservation) {
        view.stopChronometer()
        stopTimer()
        updateExpandedTitleWithReservationTime(reservation)
    }

    fun stopTimer() {
        reservationTimeHelper.stopTimer()
    }

    /**
     * The checks run in priority order: a car that can do handshake wins, then a paid reservation,
     * then the free-time countdown.
     */
    fun updateExpandedTitleWithReservationTime(reservation: Reservation) {
        val car = CarWrapperUtils.wrapCar(reservation.car)
        if (car.canDoHandshake()) {
            updateExpandedTitleWithHandshake(car, reservation)
        } else if (reservation.isReservedPaid) {
            updateExpandedTitleWithPaidTime(reservation)
        } else {
            updateExpandedTitleWithFreeTime(reservation)
        }
    }

    /**
     * The title is updated only when both the reservation system time and the car's estimated
     * arrival time are present. Otherwise it stays as it was.
     */
    fun updateExpandedTitleWithHandshake(car: Car, reservation: Reservation) {
        val dateCreated = reservation.systemTime?.time
        dateCreated?.let {
            val arrivalData = car.estimatedArrivalTime?.time
            arrivalData?.let {
                val mins = DateTimeUtils.timeIntervalHoursMinutesFormatted(dateCreated, arrivalData)
                val expandedTitleHandshake = expandedTitleWithCarNameAndTitle(R.string.plantrip_overview_header_handshake_reservation_title_text, mins)
                view.updateTitle(expandedTitleHandshake)
            }
        }
    }

    /**
     * The paid title shows the clock time from reservedUntil, formatted by
     * DateTimeUtils.formattedLocaleTime.
     */
    fun updateExpandedTitleWithPaidTime(reservation: Reservation) {
        val time = DateTimeUtils.formattedLocaleTime(reservation.reservedUntil?.time)
        val titleWithCarName = expandedTitleWithCarNameAndTitle(R.string.plantrip_overview_header_paid_reservation_title_text, time)
        view.updateTitle(titleWithCarName)
    }

    fun updateExpandedTitleWithFreeTime(reservation: Reservation) {
        reservation.rentalTime?.let {
            val rentalTime = it.timeInMillis
            val systemTime = reservation.systemTime?.timeInMillis ?: 0
            // Elapsed time since the rental started. For example, rentalTime 10:00:00 and
            // systemTime 10:05:00 give 300000 ms.
            val timePassed = systemTime - rentalTime
            // Time difference for the chronometer
            val chronometerBaseTime = SystemClock.elapsedRealtime() - timePassed
            // With a base of now - 300000, the chronometer starts at 5:00 instead of zero.
            view.startChronometerWithBaseTime(chronometerBaseTime)
        }
        // The helper timer is refreshed even when rentalTime is null and no chronometer was
        // started.
        reservationTimeHelper.refreshTimer(reservation)
    }

    /**
     * Returns an empty string when time is null or the stored reservation has no car name.
     * Otherwise the resource is formatted with the car name first and the time second.
     */
    fun expandedTitleWithCarNameAndTitle(titleResId: Int, time: String?): String {
        if (time == null) {
            return ""
        }
        val reservation = ReservationUtils.getReservation()
        return reservation?.car?.name?.let {
            DnApplication.getResourceFactory().getString(titleResId, it, time)
        } ?: ""
    }

    /**
     * Two events go with the pricing link: one opens the pricing URI and one records the click
     * with the city id as its label.
     */
    fun getPricingDetailsLinkEvents(): ArrayList<Any> = arrayListOf<Any>(
            ShowUriContentEvent(getPricingDetailsLinkUri()),
            AnalyticsEventTrackingEvent("ConfigureTripOverview",
                    "PricingDetailsLinkClick", getSelectedCityIdAsString()))

    fun getPricingDetailsLinkUri(): Uri {
        val language = LanguageUtils.getUserLanguageCode()
        val cityId = EventUtils.getSelectedCityId()
        // Appends the pricing path to the web link host, with the selected city and the user
        // language as query parameters.
        return Uri.parse("${SxDnConstants.getWebLinkHost()}${String.format("/to/app-pricing?city=%s&language=%s", cityId, language)}")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ReservationOptionsReturnedEvent) {
        // The flag set by showBlockingLoading decides which finish path consumes this result.
        if (isBlockingLoadingStarted) finishBlockingLoading(event)
        else finishNonBlockingLoading(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ReservationOptionsDoCancelPackagesEvent) {
        // A cancel-packages request switches to blocking mode, so its result is handled by
        // finishBlockingLoading.
        showBlockingLoading()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ReservationOptionsDoUpdateAccountEvent) {
        // An account update also switches to blocking mode, the same as a cancel-packages request.
        showBlockingLoading()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ReservationOptionsDoGetEvent) {
        // A plain reload only shows the non-blocking spinner and does not set the blocking flag.
        view.setNonBlockingLoading(true)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: ReservationChangedEvent) {
        if (isReservationCorrupted(event.reservation)) {
            return
        }
        refreshChronometer(event.reservation!!)
    }
}
