/*
 * Sends a PIN hash to the reservation manager on a background thread when a PostPinDoRunEvent
 * arrives. A request starts only when none is running, an auth token exists and an active
 * reservation exists. On success it posts a PendingActionReceivedEvent of type PIN with the
 * returned action id. On failure it posts a PostPinReturnedEvent holding the error. Both callbacks
 * call endRequest before posting.
 */
package com.dn.drivenow.plugincontroller

import com.dn.drivenow.DnApplication
import com.dn.drivenow.appkit.manager.reservation.SxDnReservationManager
import com.dn.drivenow.appkit.model.SxDnPendingAction
import com.dn.drivenow.event.PendingActionReceivedEvent
import com.dn.drivenow.model.PendingActionType
import com.dn.drivenow.util.LanguageUtils
import com.dn.drivenow.util.ReservationUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PostPinRequestPluginController(private val manager: SxDnReservationManager) :
    AbstractServerRequestPluginController() {

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: PostPinDoRunEvent) {
        // An event arriving during a running request, without a token or without an active
        // reservation is dropped silently, with no error event.
        if (!shouldRunRequest()) {
            return
        }

        runRequest(event.pinHash)
    }

    fun runRequest(pinHash: String) {
        beginRequest()
        manager.postPin(DnApplication.getUserAuthToken(),LanguageUtils.getUserLanguageCode(), pinHash, responseListener)
    }

    private val responseListener = object : SxDnReservationManager.OnReservationPendingActionReceivedListener {
        override fun onSuccess(result: SxDnPendingAction) {
            endRequest()
            // Success is not reported as PostPinReturnedEvent, so code waiting for the action id
            // must subscribe to PendingActionReceivedEvent.
            post(PendingActionReceivedEvent(result.actionId, PendingActionType.PIN))
        }

        override fun onFailure(t: Throwable) {
            endRequest()
            onErrorReceived(t)
        }
    }

    fun onErrorReceived(e: Throwable) {
        // Only error is set here; actionId stays at its null default.
        post(PostPinReturnedEvent(error = getError(e)))
    }

    fun shouldRunRequest() =
        !isRequestRunning() && DnApplication.hasAuthToken() && ReservationUtils.activeReservationExists()

}
