/*
 * Fetches the user's car radar from the server when a CarRadarDoLoadEvent arrives. It does so only
 * when no request from this controller is running and the device is registered. The radar, or the
 * error, is posted as a sticky CarRadarChangedEvent. A CarRadarGetResult analytics label records
 * the outcome.
 */
package com.dn.drivenow.plugincontroller

import com.dn.drivenow.analytics.util.AnalyticsHelper
import com.dn.drivenow.appkit.SxDnSession
import com.dn.drivenow.appkit.manager.carradar.OnCarRadarReceivedListener
import com.dn.drivenow.appkit.manager.carradar.SxDnCarRadarManager
import com.dn.drivenow.appkit.model.SxDnCarRadar
import com.dn.drivenow.event.CarRadarDoLoadEvent
import com.dn.drivenow.event.action.CarRadarChangedEvent
import com.dn.drivenow.util.ErrorUtils
import org.greenrobot.eventbus.Subscribe

class CarRadarLoadRequestPluginController(private val carRadarManager: SxDnCarRadarManager) : AbstractServerRequestPluginController() {

    @Subscribe
    fun onEvent(event: CarRadarDoLoadEvent) {
        if (!shouldRunRequest()) {
            return
        }
        runRequest()
    }

    private val responseListener = object : OnCarRadarReceivedListener {
        override fun onCanceled(e: Throwable?) {
            super.onCanceled(e)
        }

        override fun onFailure(error: Throwable) {
            endRequest()
            val requestError = getError(error)
            // Unlike a failed creation, a failed load is posted sticky, so subscribers that
            // register later also see the error state.
            postSticky(CarRadarChangedEvent(null, requestError))
            AnalyticsHelper.trackSimpleAnalyticsEvent("CarRadarGetResult", getTrackingLabel(error))
        }

        override fun onSuccess(result: SxDnCarRadar) {
            endRequest()
            postSticky(CarRadarChangedEvent(result, null))
            AnalyticsHelper.trackSimpleAnalyticsEvent("CarRadarGetResult", "Success")
        }
    }

    //region Private Helpers
    fun getTrackingLabel(e: Throwable): String {
        when {
            // Only server-side bad-request errors map, by error code detail, to an installation-id
            // label; everything else gives FailedNetworkError.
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

    fun runRequest() {
        beginRequest()
        carRadarManager.getCarRadar(responseListener)
    }
    //endregion

    //region Business Logic Helpers
    fun shouldRunRequest(): Boolean {
        // Skips the load for an unregistered device as well as while a request is running.
        return !isRequestRunning() && SxDnSession.isRegisteredDevice()
    }
    //endregion
}
