/*
 * Forwards event-bus requests for a car's door status to the car manager and posts the answer back
 * as an event. A CarDoorStatusDoRequestEvent first has to pass shouldRunRequest. Then
 * requestDoorStatus marks a request as running, remembers the car and starts the call. The
 * listener ends the request, and postResult emits a CarDoorStatusRequestReturnedEvent for the
 * remembered car. InterruptCarDoorStatusRefresh clears that car before it cancels, so a callback
 * arriving afterwards finds no car and posts nothing.
 */
package com.dn.drivenow.plugincontroller

import com.dn.drivenow.DnApplication
import com.dn.drivenow.appkit.manager.car.SxDnCarManager
import com.dn.drivenow.appkit.model.SxDnActionStatus
import com.dn.drivenow.appkit.model.SxDnError
import com.dn.drivenow.event.CarDoorStatusDoRequestEvent
import com.dn.drivenow.event.CarDoorStatusRequestReturnedEvent
import com.dn.drivenow.event.InterruptCarDoorStatusRefresh
import com.dn.drivenow.model.Car
import com.dn.drivenow.util.LanguageUtils
import com.dn.drivenow.util.ReservationUtils
import org.greenrobot.eventbus.Subscribe
import retrofit2.Call

class CarDoorStatusRequestPluginController(private val carManager: SxDnCarManager) : AbstractServerRequestPluginController() {

    /**
     * Kept so that an interrupt can cancel the call still in flight.
     */
    private var request: Call<*>? = null
    /**
     * The car whose answer is pending; null means no result should be posted.
     */
    private var requestedCar: Car? = null

    private val responseListener = object : SxDnCarManager.OnRequestCarDoorStatusListener {
        override fun onCanceled(e: Throwable?) {
            super.onCanceled(e)
        }

        override fun onFailure(error: Throwable) {
            endRequest()
            postResult(null, getError(error))
        }

        override fun onSuccess(result: SxDnActionStatus) {
            endRequest()
            postResult(result)
        }
    }

    @Subscribe
    fun onEvent(event: InterruptCarDoorStatusRefresh) {
        requestedCar = null
        request?.cancel()
        endRequest()
    }

    @Subscribe
    fun onEvent(event: CarDoorStatusDoRequestEvent) {
        if (!shouldRunRequest(event.car)) {
            return
        }
        requestDoorStatus(event.car)
    }

    //region Private Helpers
    fun requestDoorStatus(car: Car) {
        beginRequest()
        requestedCar = car
        request = carManager.requestCarDoorStatus(car.identifier, DnApplication.getUserAuthToken(), LanguageUtils.getUserLanguageCode(), responseListener)
    }

    fun postResult(actionStatus: SxDnActionStatus?, error: SxDnError? = null) {
        // Returns without posting when an interrupt has already cleared the car.
        val car = requestedCar ?: return
        post(CarDoorStatusRequestReturnedEvent(car, actionStatus, error))
        // Cleared after posting, so a later stray callback cannot post the same car twice.
        requestedCar = null
    }


    //endregion

    //region Business Logic Helpers
    fun shouldRunRequest(car: Car): Boolean {
        // All of these must hold: no request already running, a non-blank car identifier, a stored
        // auth token and an active reservation.
        return !isRequestRunning() &&
                !car.identifier.isNullOrBlank() &&
                DnApplication.hasAuthToken() &&
                ReservationUtils.activeReservationExists()
    }
    //endregion
}
