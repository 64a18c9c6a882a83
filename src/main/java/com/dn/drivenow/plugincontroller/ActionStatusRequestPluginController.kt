/*
 * Fetches a reservation action's status on request and reports it back over the event bus. A
 * ReservationActionStatusDoRequestEvent starts the call when the user is logged in, an active
 * reservation exists and the action id is not blank. The id and the returned Call are kept so that
 * a later InterruptActionStatusRefresh with the same id can cancel it. A ResponseListener posts a
 * PendingActionStatusReturnedEvent carrying either the status or the error from getError, then
 * clears the stored id.
 */
package com.dn.drivenow.plugincontroller

import com.dn.drivenow.DnApplication
import com.dn.drivenow.appkit.manager.reservation.SxDnReservationManager
import com.dn.drivenow.appkit.model.SxDnActionStatus
import com.dn.drivenow.event.InterruptActionStatusRefresh
import com.dn.drivenow.event.PendingActionStatusReturnedEvent
import com.dn.drivenow.util.ReservationUtils

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.Call

class ActionStatusRequestPluginController(
        @JvmField val reservationManager: SxDnReservationManager) : AbstractServerRequestPluginController() {
    @JvmField
    var request: Call<*>? = null
    @JvmField
    var requestedActionId: String? = null

    fun getResponseListener(actionId: String): SxDnReservationManager.OnReservationActionStatusReceivedListener {
        return ResponseListener(actionId)
    }

    fun clearRequestedActionId() {
        requestedActionId = null
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onEvent(eventObject: ReservationActionStatusDoRequestEvent) {
        // Requests that fail this check are dropped without any reply event, so nothing is posted
        // for them.
        if (shouldRunRequest(eventObject.actionId)) {
            requestedActionId = eventObject.actionId
            request = reservationManager.getReservationActionStatus(DnApplication.getUserAuthToken(),
                    eventObject.actionId, getResponseListener(eventObject.actionId))
        }
    }

    fun shouldRunRequest(actionId: String): Boolean {
        return DnApplication.isUserLoggedInSession() && ReservationUtils.activeReservationExists() && !actionId.isBlank()
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onEvent(eventObject: InterruptActionStatusRefresh) {
        // An interrupt for any other id is ignored, as is one that arrives after a response has
        // already cleared the id.
        if (eventObject.actionId == requestedActionId) {
            clearRequestedActionId()
            request?.cancel()
        }
    }

    class ReservationActionStatusDoRequestEvent(var actionId: String)

    inner class ResponseListener(@JvmField val actionId: String)
        : SxDnReservationManager.OnReservationActionStatusReceivedListener {
        override fun onSuccess(result: SxDnActionStatus) {
            post(PendingActionStatusReturnedEvent(actionId, status = result))
            clearRequestedActionId()
        }

        override fun onFailure(error: Throwable) {
            post(PendingActionStatusReturnedEvent(actionId, throwable = getError(error)))
            clearRequestedActionId()
        }

        /**
         * A cancelled call posts no event, and the stored id has already been cleared by the
         * interrupt handler.
         */
        override fun onCanceled(e: Throwable?) {
            super.onCanceled(e)
            // ignore this case
        }
    }
}
