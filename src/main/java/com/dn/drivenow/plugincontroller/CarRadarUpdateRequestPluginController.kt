/*
 * Runs a car radar update on the server when a CarRadarDoUpdateEvent arrives, with at most one
 * request in flight, tracked by the base class's running flag. The manager reports back through
 * one shared listener. That listener clears the flag, posts a CarRadarChangedEvent (plain with the
 * error on failure, sticky with the radar on success) and records the click outcome in tracking.
 */
package com.dn.drivenow.plugincontroller

import com.dn.drivenow.appkit.manager.carradar.OnCarRadarReceivedListener
import com.dn.drivenow.appkit.manager.carradar.SxDnCarRadarManager
import com.dn.drivenow.appkit.model.SxDnCarRadar
import com.dn.drivenow.event.CarRadarDoUpdateEvent
import com.dn.drivenow.event.action.CarRadarChangedEvent
import com.dn.drivenow.tracking.CarRadarTracking
import com.dn.drivenow.util.EventUtils
import com.dn.drivenow.util.isScheduled
import org.greenrobot.eventbus.Subscribe

class CarRadarUpdateRequestPluginController(private val carRadarManager: SxDnCarRadarManager) : AbstractServerRequestPluginController() {

    private val responseListener = object : OnCarRadarReceivedListener {
        override fun onFailure(error: Throwable) {
            endRequest()
            val sxDnError = getError(error)
            showErrorNotification(sxDnError)
            // A plain post does not replace the stored sticky event, so the last successful radar
            // stays available to late subscribers.
            post(CarRadarChangedEvent(null, sxDnError, false))
            trackUpdateRadarButtonClickResult()
        }

        override fun onSuccess(result: SxDnCarRadar) {
            endRequest()
            postSticky(CarRadarChangedEvent(result, null, true))
            trackUpdateRadarButtonClickResult(true, result.isScheduled)
        }
    }

    @Subscribe
    fun onEvent(event: CarRadarDoUpdateEvent) {
        // Update events that arrive while a request is running are dropped, not queued.
        if (shouldRunRequest()) {
            runRequest(event.id, event.carRadar)
        }
    }

    private fun runRequest(id: String, radar: SxDnCarRadar) {
        beginRequest()
        carRadarManager.updateCarRadar(id, radar, responseListener)
    }

    private fun shouldRunRequest(): Boolean {
        return !isRequestRunning()
    }

    /**
     * The defaults record a failed, unscheduled result; the radius is tracked only when EventUtils
     * still returns a radar.
     */
    private fun trackUpdateRadarButtonClickResult(success: Boolean = false, scheduled: Boolean = false) {
        CarRadarTracking.updateRadarButtonClickResult(success, scheduled)

        val carRadar = EventUtils.getCarRadar()

        if (carRadar != null) {
            CarRadarTracking.trackCarRadarRadius(carRadar.radius)
        }
    }
}
