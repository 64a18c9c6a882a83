/*
 * Creates a car radar on the server when a CarRadarDoCreateEvent arrives and no create request
 * from this controller is running. The success path posts the new radar as a sticky
 * CarRadarChangedEvent. The failure path shows the error and posts it in a CarRadarChangedEvent
 * without stickiness. Both outcomes update the button-click tracking and send a CarRadarPostResult
 * analytics label.
 */
package com.dn.drivenow.plugincontroller

import com.dn.drivenow.analytics.util.AnalyticsHelper
import com.dn.drivenow.appkit.manager.carradar.OnCarRadarReceivedListener
import com.dn.drivenow.appkit.manager.carradar.SxDnCarRadarManager
import com.dn.drivenow.appkit.model.SxDnCarRadar
import com.dn.drivenow.event.CarRadarDoCreateEvent
import com.dn.drivenow.event.action.CarRadarChangedEvent
import com.dn.drivenow.tracking.CarRadarTracking
import com.dn.drivenow.util.ErrorUtils
import com.dn.drivenow.util.EventUtils
import com.dn.drivenow.util.isScheduled
import org.greenrobot.eventbus.Subscribe

class CarRadarCreateRequestPluginController(private val carRadarManager: SxDnCarRadarManager) : AbstractServerRequestPluginController() {

    @Subscribe
    fun onEvent(event: CarRadarDoCreateEvent) {
        if (!shouldRunRequest()) {
            return
        }
        runRequest(event.carRadar)
    }

    private val responseListener = object : OnCarRadarReceivedListener {
        override fun onCanceled(e: Throwable?) {
            super.onCanceled(e)
        }

        override fun onFailure(error: Throwable) {
            endRequest()
            val requestError = getError(error)
            showErrorNotification(requestError)
            // Posted without stickiness, unlike the success case.
            post(CarRadarChangedEvent(null, requestError))
            trackSetRadarButtonClickResult()
            AnalyticsHelper.trackSimpleAnalyticsEvent("CarRadarPostResult", getTrackingLabel(error))
        }

        override fun onSuccess(result: SxDnCarRadar) {
            endRequest()
            postSticky(CarRadarChangedEvent(result, null, true))
            // Success is tracked together with whether the returned radar is scheduled.
            trackSetRadarButtonClickResult(true, result.isScheduled())
            AnalyticsHelper.trackSimpleAnalyticsEvent("CarRadarPostResult", "Success")
        }
    }

    //region Private Helpers
    fun getTrackingLabel(e: Throwable): String {
        // Only server-side bad-request errors are mapped, by their error code detail, to an
        // installation-id label; any other error or unknown code gives FailedNetworkError.
        when {
            isServerSideException(e).not() || ErrorUtils.isHttpBadRequestError(e).not() -> return "FailedNetworkError"
            else -> {
                val errorcode = getError(e).errorCodeDetail
                when(errorcode) {
                    "car_radar_empty_installation_id" -> return "FailedEmptyInstallationId"
                    "car_radar_missing_installation_id" -> return "FailedMissingInstallationId"
                    "car_radar_incorrect_installation_id" -> return "FailedIncorrectInstallationId"
                    else -> return "FailedNetworkError"
                }
            }
        }
    }

    fun runRequest(carRadar: SxDnCarRadar) {
        beginRequest()
        carRadarManager.createCarRadar(carRadar, responseListener)
    }


    fun trackSetRadarButtonClickResult(success: Boolean = false, scheduled: Boolean = false) {
        CarRadarTracking.setRadarButtonClickResult(success, scheduled)
        // The radius comes from the radar currently held through EventUtils, not from the one sent
        // in the request.
        EventUtils.getCarRadar()?.let {
            CarRadarTracking.trackCarRadarRadius(it.radius)
        }
    }
    //endregion

    //region Business Logic Helpers
    fun shouldRunRequest(): Boolean {
        // Blocks only concurrent creations; a create event arriving while one runs is dropped, not
        // queued.
        return !isRequestRunning()
    }
    //endregion
}
