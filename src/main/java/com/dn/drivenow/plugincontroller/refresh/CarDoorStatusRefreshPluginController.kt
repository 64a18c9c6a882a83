/*
 * Polls car door status every 3000 ms while a request is reported pending for a car and an active
 * reservation exists. A returned status marked pending stores its car and calls
 * preConditionsChanged; a non-pending result or an InterruptCarDoorStatusRefresh cancels the
 * pending refresh and clears the car.
 */
package com.dn.drivenow.plugincontroller.refresh

import com.dn.drivenow.event.CarDoorStatusDoRequestEvent
import com.dn.drivenow.event.CarDoorStatusRequestReturnedEvent
import com.dn.drivenow.event.InterruptCarDoorStatusRefresh
import com.dn.drivenow.model.Car
import com.dn.drivenow.util.ReservationUtils

import org.greenrobot.eventbus.Subscribe

class CarDoorStatusRefreshPluginController :
    DnRefreshPluginController<CarDoorStatusDoRequestEvent>() {

    var requestedCar: Car? = null

    fun finishPendingRefresh() {
        cancelPendingRefresh()
        requestedCar = null
    }

    override fun getRefreshInterval(): Long {
        return 3000L
    }

    override fun isConditionsSatisfactory(): Boolean {
        return requestedCar != null && ReservationUtils.activeReservationExists()
    }

    override fun createDoRefreshEventInstance(): CarDoorStatusDoRequestEvent {
        // Throws NullPointerException if requestedCar is null, the same case in which
        // isConditionsSatisfactory returns false.
        return CarDoorStatusDoRequestEvent(requestedCar!!)
    }

    @Subscribe
    fun onEvent(event: CarDoorStatusRequestReturnedEvent) {
        if (event.isStatusPending) {
            requestedCar = event.car
            preConditionsChanged()
        } else {
            finishPendingRefresh()
        }
    }

    @Subscribe
    fun onEvent(event: InterruptCarDoorStatusRefresh) {
        finishPendingRefresh()
    }
}
