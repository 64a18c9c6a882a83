/*
 * Decides when to ask the user to rate the app, posting ShowRateMeDialogEvent when every condition
 * holds. Device preferences keep persistent counters of app starts and successful rentals, plus
 * the skipped and rated flags. Two in-memory flags hold the dialog back until the reservation
 * status and the city marketing message request have returned. Several events run the same check:
 * app start, a config that enables the dialog, the end-rental overlay closing, a reservation
 * change and the marketing message reply. CityListClearOnExpiredEvent makes the check wait for
 * both again.
 */
package com.dn.drivenow.plugincontroller

import com.dn.drivenow.DnApplication
import com.dn.drivenow.appkit.model.SxDnError
import com.dn.drivenow.event.CityListClearOnExpiredEvent
import com.dn.drivenow.event.CityMarketingMessageRequestReturnedEvent
import com.dn.drivenow.event.FirebaseRemoteConfigChangedEvent
import com.dn.drivenow.event.RateMeDialogInteractionEvent
import com.dn.drivenow.event.ReservationEndRentalOverlayDismissedEvent
import com.dn.drivenow.event.lifecycle.AppStartedEvent
import com.dn.drivenow.event.sticky.ReservationChangedEvent
import com.dn.drivenow.event.sticky.ReservationEndReturnedEvent
import com.dn.drivenow.event.sticky.ReservationHandoverReturnedEvent
import com.dn.drivenow.model.RateMeDialogInteractionType
import com.dn.drivenow.persistence.DnCustomerPreferences
import com.dn.drivenow.persistence.DnDevicePreferences
import com.dn.drivenow.plugincontroller.action.dialog.ShowRateMeDialogEvent
import com.dn.drivenow.util.ReservationUtils
import com.draledor.common.eventbus.SxEventBus
import com.draledor.common.eventbus.plugincontroller.SxPluginController

import org.apache.commons.lang3.StringUtils
import org.greenrobot.eventbus.Subscribe

/**
 * This plugincontroller controls when to show the RateMe dialog.
 *
 * The dialog is only shown if:
 * . the reservation status has been received when the user is logged in
 * . the marketing message request has returned
 * . the RateMe dialog is enabled in the remote config
 * . the user has neither skipped the dialog nor rated the app
 * . the app has been started at least 20 times or at least 2 rentals have ended successfully
 *
 */
class RateMePluginController(private val devicePreferences: DnDevicePreferences,
                             private val customerPreferences: DnCustomerPreferences) : SxPluginController() {
    /**
     * The dialog becomes eligible once appStartedCount reaches 20 or successfulRentalEndedCount
     * reaches 2, whichever happens first.
     */
    private val APP_STARTED_COUNTER_MIN_SHOW = 20
    private val RENTAL_ENDED_COUNTER_MIN_SHOW = 2
    /**
     * "Ask me later" resets the counters to these negatives, so the next prompt needs 40 more app
     * starts (-20 up to 20) or 4 more successful rentals (-2 up to 2).
     */
    private val APP_STARTED_COUNTER_ASK_LATER = -20
    private val RENTAL_ENDED_COUNTER_ASK_LATER = -2
    /**
     * Both flags start true and are cleared only by the reservation and marketing message events;
     * while either blocks, shouldShowRateMeDialog returns false.
     */
    private var shouldWaitForReservation = true
    private var shouldWaitForMarketingMessage = true

    private fun incrementAppStartCount() {
        ++devicePreferences.appStartedCount
    }

    @Subscribe
    fun onEvent(event: AppStartedEvent) {
        // The counter is raised before the check, so the 20th start can itself show the dialog.
        incrementAppStartCount()
        showRateMeDialogIfNecessary()
    }

    @Subscribe
    fun onEvent(event: ReservationEndReturnedEvent) = onRentalCompleted(event.error)

    @Subscribe
    fun onEvent(event: ReservationHandoverReturnedEvent) = onRentalCompleted(event.error)

    /**
     * Only completions without an error are counted, and ending and handing over a reservation
     * each add one.
     */
    protected fun onRentalCompleted(e: SxDnError?) {
        if (e != null) return
        devicePreferences.successfulRentalEndedCount++
    }

    /**
     * Any other interaction type leaves the preferences unchanged.
     */
    @Subscribe
    fun onEvent(event: RateMeDialogInteractionEvent) =
            when (event.interactionType) {
                RateMeDialogInteractionType.ASK_ME_LATER -> setRateMeDialogCountersToAskMeLater()
                RateMeDialogInteractionType.DONT_ASK_AGAIN -> devicePreferences.setRateMeSkipped(true)
                RateMeDialogInteractionType.RATED -> devicePreferences.setAppRated(true)
                else -> Unit
            }

    private fun setRateMeDialogCountersToAskMeLater() {
        devicePreferences.successfulRentalEndedCount = RENTAL_ENDED_COUNTER_ASK_LATER
        devicePreferences.appStartedCount = APP_STARTED_COUNTER_ASK_LATER
    }

    private fun showRateMeDialogIfNecessary() {
        if (!shouldShowRateMeDialog())
            return
        post(ShowRateMeDialogEvent())
    }

    private fun shouldShowRateMeDialog(): Boolean {
        // && binds tighter than ||, so the check is blocked when the user is logged in and the
        // reservation is still outstanding, or whenever the marketing message is outstanding,
        // logged in or not.
        if (DnApplication.isUserLoggedInSession() && shouldWaitForReservation ||
                shouldWaitForMarketingMessage)
            return false
        // Reads the last sticky remote config; without one the dialog is never shown.
        val remoteConfig = SxEventBus.getSticky(FirebaseRemoteConfigChangedEvent::class.java)
        return remoteConfig != null &&
               remoteConfig.showRateMeDialog &&
               !devicePreferences.isRateMeSkipped &&
               !devicePreferences.isAppRated &&
               (devicePreferences.appStartedCount >= APP_STARTED_COUNTER_MIN_SHOW ||
                    devicePreferences.successfulRentalEndedCount >= RENTAL_ENDED_COUNTER_MIN_SHOW)
    }

    @Subscribe
    fun onEvent(event: FirebaseRemoteConfigChangedEvent) {
        // A config that disables the dialog triggers no check; the check itself re-reads the
        // sticky config.
        if (!event.showRateMeDialog) return
        showRateMeDialogIfNecessary()
    }

    @Subscribe
    fun onEvent(event: ReservationEndRentalOverlayDismissedEvent) {
        showRateMeDialogIfNecessary()
    }

    @Subscribe
    fun onEvent(event: CityListClearOnExpiredEvent) {
        // Wait again for the reservation and the marketing message before showing the RateMe dialog
        shouldWaitForReservation = true
        shouldWaitForMarketingMessage = true
    }

    @Subscribe
    fun onEvent(event: ReservationChangedEvent) {
        // Only the first reservation change after a wait can trigger the dialog, and only when no
        // reservation is active; the flag is cleared either way.
        if (shouldWaitForReservation) {
            if (!ReservationUtils.activeReservationExists()) {
                showRateMeDialogIfNecessary()
            }
        }
        shouldWaitForReservation = false
    }

    @Subscribe
    fun onEvent(event: CityMarketingMessageRequestReturnedEvent) {
        // The flag is cleared before the early return, so a later trigger can still show the
        // dialog even when a message is active now.
        shouldWaitForMarketingMessage = false
        if(isMarketingMessageActive(event)) return
        showRateMeDialogIfNecessary()
    }

    private fun isMarketingMessageActive(event: CityMarketingMessageRequestReturnedEvent) : Boolean{
        // Active means a non-blank identifier not yet contained in customer preferences; a null
        // message gives a null identifier, which isBlank treats as blank.
        return !StringUtils.isBlank(event.marketingMessage?.identifier) &&
                !customerPreferences.containsMarketingMessage(event.marketingMessage?.identifier)
    }
}
