/*
 * Helpers for car radars: radar circle sizing, section availability, minute rounding, zoom events
 * and conversion between SxDnCarRadar and CarRadar. Both wrap functions copy the start time into a
 * fresh Calendar and change the receiver's own filter options before building the result.
 */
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

/**
 * This is recomputed on every read from the main activity's display, as 30% of the width doubled;
 * a width of 1080 gives 2 * 324 = 648.
 */
val CAR_RADAR_INITIAL_DIAMETER_SIZE_PIXELS: Int get() {
    val displayMetrics = DisplayMetrics()
    val windowManager = MainActivity.getInstance().windowManager
    windowManager.defaultDisplay.getMetrics(displayMetrics)
    return 2 * (displayMetrics.widthPixels * 0.3f).toInt()
}

fun isCarRadarSectionEnabled(): Boolean {
    return !ReservationUtils.activeReservationExists() && !EventUtils.getSelectedCity().isMigrating()
}

/**
 * Moves to the next multiple of 5 strictly above the value, so 12 becomes 15 and 15 becomes 20. A
 * result equal to 60 - minutesToAdd is pushed on by minutesToAdd, so 52 with 5 gives 55 and then
 * 60.
 */
fun Int.getRoundedMinute(minutesToAdd: Int): Int {
    val minuteUnit = this % 10
    return (this +
            (if (minuteUnit >= 5) (10 - minuteUnit) else (5 - minuteUnit)))
            .let {
                if (it == 60 - minutesToAdd) it + minutesToAdd else it
            }
}

/**
 * Returns true only when the event was posted.
 */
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
    // Only selectedFilterOptions changes, and null clears it.
    return carRadar.copy(
            id = carRadar.id,
            location = carRadar.location,
            radius = carRadar.radius,
            cityId = carRadar.cityId,
            startTime = carRadar.startTime,
            selectedFilterOptions = filterOptionsWithFuelLevelRange
    )
}

@JvmName("cloneWithFilterOptions")
fun SxDnCarRadar.cloneCarRadarWithFilterOptions(filterOptionsWithFuelLevelRange: SxDnFilterOptionsWithFuelLevelRange?): SxDnCarRadar =
        cloneCarRadarWithFilterOptions(this, filterOptionsWithFuelLevelRange)

/**
 * A null radar or a null start time gives false.
 */
fun SxDnCarRadar?.isScheduled(): Boolean {
    return this?.startTime?.time?.let { Calendar.getInstance().time < it } ?: false
}

val SxDnCarRadar?.isScheduled: Boolean
    @JvmName("isScheduledRadar") get() = isScheduled()

/**
 * Wrap [SxDnCarRadar] into [CarRadar]
 */
fun SxDnCarRadar?.wrap(): CarRadar {

    val calendarFromStartTime =
            takeIf { it?.startTime != null }?.let { Calendar.getInstance() }?.also { it.time = this?.startTime?.time }
    // Empty filter options are cleared on the receiver itself, not only in the returned object.
    this?.selectedFilterOptions?.let {
        if (isEmpty(it)) {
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
        if (isEmpty(it)) {
            selectedFilterOptions = null
        }
    }

    // On the shared filter object, a minimum of 0 and a maximum of 1 become null, so a full 0..1
    // fuel range is stored as no bounds.
    selectedFilterOptions?.let {
        if (it.minFuelLevel == 0f) {
            it.minFuelLevel = null
        }
        if (it.maxFuelLevel == 1f) {
            it.maxFuelLevel = null
        }
    }
    // Throws if the location, either coordinate, the radius or cityId is null.
    return SxDnCarRadar(
            id = this.id,
            location = SxDnLocation(this.location!!.latitude!!, this.location!!.longitude!!),
            radius = this.radius!!,
            cityId = this.cityId!!, startTime = calendarFromStartTime,
            selectedFilterOptions = this.selectedFilterOptions
    )
}
