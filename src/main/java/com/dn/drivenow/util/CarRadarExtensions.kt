package com.dn.drivenow.util

import android.location.Location
import android.util.DisplayMetrics

import com.dn.drivenow.MainActivity
import com.dn.drivenow.appkit.model.SxDnCarRadar
import com.dn.drivenow.appkit.model.SxDnFilterOptionsWithFuelLevelRange
import com.dn.drivenow.appkit.model.SxDnLocation
import com.dn.drivenow.event.ZoomToLocationWithCarRadar
import com.dn.drivenow.model.CarRadar
import com.draledor.common.eventbus.SxEventBus

import java.util.Calendar

fun getCAR_RADAR_INITIAL_DIAMETER_SIZE_PIXELS(): Int {
    val displayMetrics = DisplayMetrics()
    val windowManager = MainActivity.getInstance().windowManager
    windowManager.defaultDisplay.getMetrics(displayMetrics)
    return 2 * (displayMetrics.widthPixels * 0.3f).toInt()
}

fun isCarRadarSectionEnabled(): Boolean {
    return !ReservationUtils.activeReservationExists() && !isMigrating(EventUtils.getSelectedCity())
}

fun getRoundedMinute(minute: Int, minutesToAdd: Int): Int {
    val minuteUnit = minute % 10
    return (minute +
            (if (minuteUnit >= 5) (10 - minuteUnit) else (5 - minuteUnit)))
            .let {
                if (it == 60 - minutesToAdd) it + minutesToAdd else it
            }
}

fun didZoomToLocationWithCarRadar(location: Location): Boolean {
    val isCarRadarFragmentAttached = ViewManager.isCarRadarFragmentAttached()
    if (isCarRadarFragmentAttached) {
        SxEventBus.postEvent(ZoomToLocationWithCarRadar(location))
    }
    return isCarRadarFragmentAttached
}

fun cloneCarRadarWithFilterOptions(
        carRadar: SxDnCarRadar,
        filterOptionsWithFuelLevelRange: SxDnFilterOptionsWithFuelLevelRange?
): SxDnCarRadar {
    return carRadar.copy(
            id = carRadar.id,
            location = carRadar.location,
            radius = carRadar.radius,
            cityId = carRadar.cityId,
            startTime = carRadar.startTime,
            selectedFilterOptions = filterOptionsWithFuelLevelRange
    )
}

fun isScheduled(carRadar: SxDnCarRadar?): Boolean {
    return carRadar?.startTime?.time?.let { Calendar.getInstance().time < it } ?: false
}

/**
 * Wrap [SxDnCarRadar] into [CarRadar]
 */
fun SxDnCarRadar?.wrap(): CarRadar {

    val calendarFromStartTime =
            takeIf { it?.startTime != null }?.let { Calendar.getInstance() }?.also { it.time = this?.startTime?.time }
    this?.selectedFilterOptions?.let {
        if (it.isEmpty()) {
            this.selectedFilterOptions = null
        }
    }
    return CarRadar(
            id = this?.id,
            location = SxDnLocation(
                    this!!.location.latitude,
                    this.location.longitude
            ),
            radius = this.radius,
            cityId = this.cityId, startTime = calendarFromStartTime,
            selectedFilterOptions = this.selectedFilterOptions
    )

}

fun CarRadar.wrap(): SxDnCarRadar {

    val calendarFromStartTime =
            takeIf { startTime != null }?.let { Calendar.getInstance() }?.also { it.time = startTime?.time }

    selectedFilterOptions?.let {
        if (it.isEmpty()) {
            selectedFilterOptions = null
        }
    }

    selectedFilterOptions?.let {
        if (it.minFuelLevel == 0f) {
            it.minFuelLevel = null
        }
        if (it.maxFuelLevel == 1f) {
            it.maxFuelLevel = null
        }
    }
    return SxDnCarRadar(
            id = this.id,
            location = SxDnLocation(this.location!!.latitude!!, this.location!!.longitude!!),
            radius = this.radius!!,
            cityId = this.cityId!!, startTime = calendarFromStartTime,
            selectedFilterOptions = this.selectedFilterOptions
    )
}
