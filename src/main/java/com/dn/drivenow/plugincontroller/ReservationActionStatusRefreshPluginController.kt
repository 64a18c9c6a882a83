/*
 * Polls the status of pending reservation actions until they finish and turns each reply into a
 * PendingActionStatusUpdatedEvent. A PendingActionReceivedEvent records the action type and
 * schedules a ReservationActionStatusDoRequestEvent at once. Each PENDING reply schedules another
 * one 3000 ms later. Success, errors and interrupts post a final status and drop the action from
 * both maps. While the app is stopped nothing is posted and a null future is stored, and
 * AppStartedEvent schedules those null entries immediately.
 */
package com.dn.drivenow.plugincontroller

import com.dn.drivenow.appkit.model.SxDnActionStatus.Status
import com.dn.drivenow.appkit.model.SxDnError
import com.dn.drivenow.event.InterruptActionStatusRefresh
import com.dn.drivenow.event.PendingActionReceivedEvent
import com.dn.drivenow.event.PendingActionStatusReturnedEvent
import com.dn.drivenow.event.PendingActionStatusUpdatedEvent
import com.dn.drivenow.event.lifecycle.AppStartedEvent
import com.dn.drivenow.event.lifecycle.AppStoppedEvent
import com.dn.drivenow.event.sticky.ConnectivityChangedEvent
import com.dn.drivenow.model.PendingActionType
import com.dn.drivenow.plugincontroller.ActionStatusRequestPluginController.ReservationActionStatusDoRequestEvent
import com.dn.drivenow.util.ErrorUtils
import com.draledor.common.eventbus.plugincontroller.SxPluginController

import java.util.LinkedHashMap
import java.util.concurrent.ScheduledFuture

import org.greenrobot.eventbus.Subscribe

class ReservationActionStatusRefreshPluginController : SxPluginController() {

    /**
     * No delay is used for the first poll and for deferred polls; the default is the gap between
     * polls in milliseconds.
     */
    private var REFRESH_NO_DELAY: Long = 0
    private val REFRESH_DEFAULT_DELAY: Long = 3000

    /**
     * Set by AppStartedEvent and cleared by AppStoppedEvent; while it is false, triggerNextRefresh
     * schedules nothing.
     */
    private var activityStarted: Boolean = false
    private var isConnectedToInternet: Boolean = false
    private var refreshAfterReconnection: Boolean = false

    // Map between actionId and futureRequest
    private var requestMap: MutableMap<String, ScheduledFuture<*>?> = LinkedHashMap()

    // Map between actionId and actionType
    private var actionMap: MutableMap<String, PendingActionType> = LinkedHashMap()

    /**
     * Overwrites any future stored for the action without cancelling it.
     */
    private fun scheduleFutureRequest(actionId: String, delay : Long = REFRESH_DEFAULT_DELAY){
        val request = triggerNextRefresh(actionId, delay)
        requestMap.put(actionId, request)
    }

    /**
     * cancel(true) also interrupts a refresh that is already running; null, finished and cancelled
     * futures are skipped.
     */
    private fun cancelPendingRefresh(f: ScheduledFuture<*>?) {
        if (f == null || f.isDone || f.isCancelled) return
        f.cancel(true)
    }

    /**
     * A late reply for a cleared action finds no type, so its update carries a null action type.
     */
    private fun clearFutureRequestData(actionId: String){
        cancelPendingRefresh(requestMap[actionId])
        requestMap.remove(actionId)
        actionMap.remove(actionId)
    }

    /**
     * A failedChecksGroup marks a FAILED outcome; any other error, and a null one, maps to ERROR.
     */
    private fun getErrorType(e: SxDnError?): Status {
        if (e?.failedChecksGroup != null) return Status.FAILED
        return Status.ERROR
    }

    /**
     * A null future stored while the app was stopped counts as not scheduled, so a repeated
     * received event schedules that action again.
     */
    private fun isRequestScheduled(actionId: String): Boolean {
        return requestMap.containsKey(actionId) && requestMap[actionId] != null
    }

    /**
     * LinkedHashMap iterates in insertion order, so when several actions share a type the earliest
     * added one is returned.
     */
    private fun getActionIdByActionType(type: PendingActionType): String? {
        for ((k, v) in actionMap) {
            if (v == type) {
                return k
            }
        }
        return null
    }

    private fun getActionType(event: PendingActionStatusReturnedEvent): PendingActionType? {
        return actionMap[event.actionId]
    }

    @Subscribe
    fun onEvent(event: PendingActionReceivedEvent) {
        // Blank ids are neither tracked nor polled.
        if (event.actionId.isBlank()) {
            return
        }
        if (isRequestScheduled(event.actionId)) return
        actionMap.put(event.actionId, event.actionType)
        scheduleFutureRequest(event.actionId, REFRESH_NO_DELAY)
    }

    @Subscribe
    fun onEvent(event: PendingActionStatusReturnedEvent) {

        // Error case
        if (event.error != null) {
            // Final states are posted sticky so that later subscribers still see them, while
            // PENDING updates below are not.
            postSticky(PendingActionStatusUpdatedEvent(event.actionId, getErrorType(event.error), getActionType(event), event.error))
            clearFutureRequestData(event.actionId)
            return
        }

        // Returned status case
        when (event.result?.status) {
            // For example, a PENDING reply at time t leads to the next poll at t + 3000 ms,
            // provided the app is started.
            Status.PENDING -> {
                scheduleFutureRequest(event.actionId)
                post(PendingActionStatusUpdatedEvent(event.actionId, Status.PENDING, getActionType(event), message = event.result?.message))
            }
            Status.SUCCESS -> {
                postSticky(PendingActionStatusUpdatedEvent(event.actionId, Status.SUCCESS, getActionType(event)))
                clearFutureRequestData(event.actionId)
            }
            else -> {
                // A null result or status also ends here, reported with the default error.
                postSticky(PendingActionStatusUpdatedEvent(event.actionId, Status.ERROR, getActionType(event), ErrorUtils.getDefaultError()))
                clearFutureRequestData(event.actionId)
            }
        }
    }

    @Subscribe
    fun onEvent(event: InterruptActionStatusRefresh) {

        // Check if request for the actionId has started
        if (!actionMap.containsKey(event.actionId)) {return}

        // Get actionId following the actionType
        val actionId = getActionIdByActionType(event.actionType)

        // If actionId not null, the request for the actionID can be interrupted
        if (actionId != null) {
            // The guard checks the event's actionId, but the action cleared here is the first
            // tracked one with the event's type.
            clearFutureRequestData(actionId)

            // PIN gets a PostPinReturnedEvent carrying the event's error, posted non-sticky; every
            // other type gets a sticky SUCCESS.
            val returnedEvent = getReturnedEvent(event.actionType, event.error)
            // If the type has no returned event, send a sticky message where the status is success
            if (returnedEvent != null) {
                post(returnedEvent)
            } else {
                postSticky(PendingActionStatusUpdatedEvent(actionId, Status.SUCCESS, event.actionType))

            }
        }
    }

    private fun getReturnedEvent(type: PendingActionType, e: SxDnError?): Any? {
        when (type) {
            PendingActionType.PIN -> { return PostPinReturnedEvent(null, e) }
            else -> {}
        }

        return null
    }

    /**
     * Returns null without posting when the app is stopped, and the caller stores that null.
     */
    fun triggerNextRefresh(actionId: String, delay: Long): ScheduledFuture<*>? {
        if (!activityStarted) {
            return null
        }
        return postDelayed(createDoRefreshEventInstance(actionId), delay)
    }

    private fun schedulePendingRequest() {
        // Only values of existing keys are replaced, which is not a structural change in an
        // insertion-ordered LinkedHashMap, so updating during iteration does not throw.
        for ((key, value) in requestMap) {
            // A null value means the request has not been scheduled yet
            if (value == null) {
                scheduleFutureRequest(key, REFRESH_NO_DELAY)
            }
        }
    }

    fun createDoRefreshEventInstance(actionId: String): ReservationActionStatusDoRequestEvent {
        return ReservationActionStatusDoRequestEvent(actionId)
    }

    @Subscribe
    fun onEvent(event: AppStartedEvent) {
        // The flag is set first so that triggerNextRefresh actually posts the deferred polls.
        activityStarted = true
        schedulePendingRequest()
    }

    @Subscribe
    fun onEvent(event: AppStoppedEvent) {
        // Futures that are already scheduled are not cancelled on stop.
        activityStarted = false
    }

    @Subscribe
    fun onEvent(event: ConnectivityChangedEvent) {
        isConnectedToInternet = event.isConnected
        // Deferred polls are rescheduled on reconnection only when refreshAfterReconnection is
        // set; otherwise only isConnectedToInternet changes.
        if (isConnectedToInternet && refreshAfterReconnection) {
            schedulePendingRequest()
        }
    }

    companion object
}
