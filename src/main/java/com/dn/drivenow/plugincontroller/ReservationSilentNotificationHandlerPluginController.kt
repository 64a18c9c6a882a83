/*
 * Turns silent push notifications about the current reservation into event-bus posts: each click
 * action goes to a handler that may interrupt the PIN action status refresh or the car door status
 * refresh, request a reservation reload, and then record tracking. Notifications for another
 * reservation, or received while logged out, are dropped. The handlers decide what to do by which
 * screens ViewManager reports as attached.
 */
package com.dn.drivenow.plugincontroller

import com.dn.drivenow.DnApplication
import com.dn.drivenow.appkit.model.SxDnError
import com.dn.drivenow.event.InterruptActionStatusRefresh
import com.dn.drivenow.event.InterruptCarDoorStatusRefresh
import com.dn.drivenow.event.ReservationRefreshDoRunEvent
import com.dn.drivenow.event.ReservationSilentNotificationReceivedEvent
import com.dn.drivenow.model.PendingActionType
import com.dn.drivenow.notifications.model.ReservationSilentPayload
import com.dn.drivenow.tracking.ReservationSilentNotificationTracking
import com.dn.drivenow.util.ReservationUtils
import com.dn.drivenow.util.ViewManager
import com.draledor.common.eventbus.SxEventBus
import com.draledor.common.eventbus.plugincontroller.SxPluginController
import org.apache.commons.lang3.StringUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ReservationSilentNotificationHandlerPluginController : SxPluginController() {
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: ReservationSilentNotificationReceivedEvent) {
        // Delivered on a background thread; the reservation and login checks run first, so nothing
        // is posted for stale or logged-out notifications.
        if (!isSameReservation(event.reservationId) || !DnApplication.isUserLoggedInPreferences()) {
            return
        }
        val clickAction = event.clickAction
        when (clickAction) {
            // The updated, rejected and revoked actions require a non-null actionId, since the !!
            // throws otherwise; any click action not listed here is ignored.
            ReservationSilentPayload.ClickAction.RESERVATION_UPDATED -> processReservationUpdated(event.actionId!!)
            ReservationSilentPayload.ClickAction.RESERVATION_PIN_REJECTED -> processPinRejected(event.message, event.actionId!!)
            ReservationSilentPayload.ClickAction.RESERVATION_PIN_REVOKED -> processPinRevoked(event.message, event.actionId!!)
            ReservationSilentPayload.ClickAction.RESERVATION_PIN_ENABLED -> processPinEnabled(event.message)
            else -> {
            }
        }
    }

    fun processReservationUpdated(actionId: String?) {
        updateReservation()
        stopPinActionStatusRefresh(actionId)
        ReservationSilentNotificationTracking.trackReservationUpdated()
    }

    fun processPinRejected(message: String?, actionId: String?) {
        // A rejection is only handled while the PIN entry screen is attached and the message has
        // text; otherwise nothing is posted or tracked.
        if (!shouldProcessPinDisabledMessage(message)) {
            return
        }
        stopPinActionStatusRefresh(actionId, createPinError("pstack.reservation_pin_rejected", message!!))
        ReservationSilentNotificationTracking.trackPinRejected()
    }

    fun processPinRevoked(message: String?, actionId: String?) {
        if (!shouldProcessPinDisabledMessage(message)) {
            return
        }
        stopPinActionStatusRefresh(actionId, createPinError("pstack.reservation_pin_revoked", message!!))
        // Unlike a rejection, a revoked PIN also reloads the reservation, after the PIN refresh
        // has been interrupted with the error.
        updateReservation()
        ReservationSilentNotificationTracking.trackPinRevoked()
    }

    fun processPinEnabled(message: String?) {
        // Only acts while the open door screen is attached; no actionId is needed because the PIN
        // action refresh is not interrupted here.
        if (!ViewManager.isOpenDoorFragmentAttached()) {
            return
        }
        SxEventBus.postEvent(InterruptCarDoorStatusRefresh(message))
        updateReservation()
        ReservationSilentNotificationTracking.trackPinEnabled()
    }

    fun shouldProcessPinDisabledMessage(message: String?): Boolean {
        return ViewManager.isPinEntryFragmentAttached() && !StringUtils.isBlank(message)
    }

    fun stopPinActionStatusRefresh(actionId: String?, error: SxDnError? = null) {
        // A null error interrupts the refresh without a failure, as for an updated reservation;
        // actionId must be non-null.
        SxEventBus.postEvent(InterruptActionStatusRefresh(PendingActionType.PIN, actionId!!, error))
    }

    fun updateReservation() {
        SxEventBus.postEvent(ReservationRefreshDoRunEvent())
    }

    fun isSameReservation(reservationId: String?): Boolean {
        val reservation = ReservationUtils.getReservation()
        // With no current reservation the right side is null, so only a notification with a null
        // reservationId would match.
        return (reservationId == (reservation?.reservationId))
    }

    fun createPinError(key: String?, message: String): SxDnError {
        return SxDnError(403, key, message)
    }
}
