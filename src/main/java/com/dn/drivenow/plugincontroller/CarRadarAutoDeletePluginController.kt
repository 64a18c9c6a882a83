/*
 * Deletes the current car radar automatically when it clashes with a reservation or a city change.
 * Each handler reads the radar through EventUtils.getCarRadar and tests its condition. On a match,
 * deleteCarRadar asks for deletion by radar id and posts a sticky CarRadarChangedEvent with no
 * radar. A tracking call then records which trigger caused it.
 */
package com.dn.drivenow.plugincontroller

import com.dn.drivenow.appkit.model.SxDnCarRadar
import com.dn.drivenow.appkit.model.SxDnCity
import com.dn.drivenow.event.CarRadarDoDeleteEvent
import com.dn.drivenow.event.CityUpdatedEvent
import com.dn.drivenow.event.action.CarRadarChangedEvent
import com.dn.drivenow.event.sticky.CitySelectedEvent
import com.dn.drivenow.event.sticky.ReservationChangedEvent
import com.dn.drivenow.model.Reservation
import com.dn.drivenow.tracking.CarRadarTracking
import com.dn.drivenow.util.EventUtils
import com.draledor.common.eventbus.plugincontroller.SxPluginController
import org.greenrobot.eventbus.Subscribe
import java.util.Calendar

class CarRadarAutoDeletePluginController : SxPluginController() {

    @Subscribe
    fun onEvent(event: ReservationChangedEvent) {
        EventUtils.getCarRadar()?.let {
            if (isOverlapping(it,event.reservation)) {
                deleteCarRadar(it)
                CarRadarTracking.trackAutoDeleteOnReservationActive()
            }
        }
    }

    @Subscribe
    fun onEvent(event: CitySelectedEvent) {
        EventUtils.getCarRadar()?.let {
            if (isCityChanged(it, event.city)) {
                deleteCarRadar(it)
                CarRadarTracking.trackAutoDeleteOnCityChange()
            }
        }
    }

    @Subscribe
    fun onEvent(event: CityUpdatedEvent) {
        EventUtils.getCarRadar()?.let {
            if (event.isCityChanged) {
                // The radar keeps its city id as a string, so it is converted to Long to compare
                // with the city identifier; a null city after a change also counts as a mismatch.
                val radarCityId = it.cityId.toLong()
                val city = event.city
                if (city == null || radarCityId != city.identifier) {
                    deleteCarRadar(it)
                    CarRadarTracking.trackAutoDeleteOnCityChange()
                }
            }

        }
    }


    //region Business Logic
    fun isOverlapping(carRadar: SxDnCarRadar?, reservation: Reservation?) : Boolean {
        if (carRadar == null || reservation == null || reservation.isInactive) {
            return false
        }

        // A radar with no start time counts as overlapping any active reservation.
        val radarStartTimestamp = carRadar.startTime?.timeInMillis ?: return true
        // Without a system time, the reservation is compared at the current time. Example: for a
        // radar starting at 10:00:00, a reservation time of 09:59:30 overlaps, but 09:58:59 does
        // not.
        val reservationTimestamp = reservation.systemTime?.timeInMillis ?: Calendar.getInstance().timeInMillis

        // Overlapping once the reservation time is later than one minute before the radar start
        return reservationTimestamp > radarStartTimestamp - 60000L
    }

    fun isCityChanged(radar: SxDnCarRadar, city: SxDnCity?): Boolean {
        // Compares as strings, formatting the city identifier to match radar.cityId; a null city
        // never counts as a change.
        return city != null && "${city.identifier}" != radar.cityId
    }

    fun deleteCarRadar(radar: SxDnCarRadar?) {
        radar?.id?.let {
            post(CarRadarDoDeleteEvent(it))
        }

        // The cleared sticky state is posted even when the radar has no id, so subscribers drop
        // the radar either way.
        postSticky(CarRadarChangedEvent(null,null, true))
    }
    //endregion
}
