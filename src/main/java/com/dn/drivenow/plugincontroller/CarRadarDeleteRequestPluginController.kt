/*
 * Deletes a car radar on the server in response to CarRadarDoDeleteEvent. It runs only when no
 * request from this controller is already running and the id is not blank. On success it posts a
 * sticky CarRadarChangedEvent with no radar. On failure it shows the error and posts it without
 * stickiness. Tracking of the result happens only for deletions that the event marked as coming
 * from a button click.
 */
package com.dn.drivenow.plugincontroller

import com.dn.drivenow.appkit.manager.carradar.OnDeleteCarRadarReceivedListener
import com.dn.drivenow.appkit.manager.carradar.SxDnCarRadarManager
import com.dn.drivenow.appkit.model.SxDnSuccessableResponse
import com.dn.drivenow.event.CarRadarDoDeleteEvent
import com.dn.drivenow.event.action.CarRadarChangedEvent
import com.dn.drivenow.tracking.CarRadarTracking
import com.dn.drivenow.util.EventUtils
import com.dn.drivenow.util.isScheduled
import org.greenrobot.eventbus.Subscribe

class CarRadarDeleteRequestPluginController(private val carRadarManager: SxDnCarRadarManager) : AbstractServerRequestPluginController() {

    /**
     * Taken from the most recent accepted delete event; it decides whether results are reported to
     * tracking.
     */
    private var isFromButtonClick = false

    @Subscribe
    fun onEvent(event: CarRadarDoDeleteEvent) {
        if (!shouldRunRequest(event.radarId)) {
            return
        }
        performRequest(event.radarId)
        isFromButtonClick = event.isFromButtonClick
    }

    private val responseListener = object : OnDeleteCarRadarReceivedListener {
        override fun onCanceled(e: Throwable?) {
            super.onCanceled(e)
        }

        override fun onFailure(error: Throwable) {
            endRequest()
            deleteRadarButtonClickResult(false)
            val requestError = getError(error)
            showErrorNotification(requestError)
            post(CarRadarChangedEvent(null, requestError))
        }

        override fun onSuccess(result: SxDnSuccessableResponse) {
            endRequest()
            postSticky(CarRadarChangedEvent(null, null, true))
            deleteRadarButtonClickResult(true)
        }
    }

    //region Helper
    fun deleteRadarButtonClickResult(success: Boolean) {
        if (!isFromButtonClick) {
            return
        }
        // Reads the radar held at callback time to report whether it was scheduled.
        CarRadarTracking.deleteRadarButtonClickResult(success, EventUtils.getCarRadar().isScheduled())
    }

    fun performRequest(radarId: String) {
        beginRequest()
        carRadarManager.deleteCarRadar(radarId, responseListener)
    }
    //endregion

    //region Business Logic Helpers
    fun shouldRunRequest(radarId: String): Boolean {
        // A blank id or a running request drops the event.
        return !isRequestRunning() && radarId.isNotBlank()
    }
    //endregion
}
