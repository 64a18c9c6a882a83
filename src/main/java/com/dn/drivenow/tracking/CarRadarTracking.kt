/*
 * Sends CarRadar-category events for the car radar screen: button clicks, schedule picks, radius
 * changes and the results of creating, updating or deleting a radar. RequestType turns results
 * into labels, CAR_RADAR_RADIUS_RANGE turns radius values into bucket labels, and schedule dates
 * become day counts. DATE_TIME_TRACKING_IMPL lets a date-time picker report into the schedule
 * events.
 */
package com.dn.drivenow.tracking

import com.dn.drivenow.util.LanguageUtils
import com.dn.drivenow.util.ReservationUtils
import com.dn.drivenow.util.getRangeResolvedValue
import com.dn.drivenow.util.numberOfDaysSinceNow
import java.io.Serializable
import java.util.Date

private const val CATEGORY = "CarRadar"
private const val CAR_RADAR_RADIUS_UPDATED = "RadarRadiusUpdated"

object CarRadarTracking : BaseEventTracking(CATEGORY) {

    fun suggestedActionClick() {
        track("CarRadarSuggestedActionClick")
    }

    fun addressSearchResultClick() {
        track("CarRadarSearchResultClick")
    }

    fun addressSearchFavoriteClick() {
        track("CarRadarFavoriteResultClick")
    }

    fun resetScheduleButtonClick() {
        track("ScheduleResetButtonClick")
    }

    /**
     * The day count from numberOfDaysSinceNow is sent twice, as a string for the label and as the
     * numeric value, so 3 gives label "3" and value 3.
     */
    fun setScheduleButtonClick(date: Date) {
        numberOfDaysSinceNow(date).apply {
            track("ScheduleSetTimeButtonClick", toString(), this)
        }
    }

    fun scheduleButtonClick() {
        track("ScheduleButtonClick")
    }

    fun closeButtonClick() {
        track("CloseButtonClick")
    }

    fun trackAutoDeleteOnReservationActive() {
        track("AutoDelete", "ActiveReservation")
    }

    fun trackAutoDeleteOnCityChange() {
        track("AutoDelete", "CityChange")
    }

    fun trackMapSettingsButtonClick() {
        track(
            action = "MapSettingsCarRadarButtonClick",
            label = if (ReservationUtils.activeReservationExists()) {
                "user with reservation"
            } else {
                null
            }
        )
    }

    fun addressLinkClick() {
        track("AddressLinkClick")
    }

    /**
     * Only three of the four flag pairs send an event: loading with success gives "success", and
     * any failure gives "failure". A finished success (isLoading false, isSuccess true) sends
     * nothing.
     */
    fun addressLoading(isLoading: Boolean, isSuccess: Boolean) {
        if (isLoading || !isSuccess) {
            track("AddressLoading", addressLoadingResult(isSuccess))
        }
    }

    private fun addressLoadingResult(isSuccess: Boolean) = if (isSuccess) "success" else "failure"

    enum class RequestType {
        CREATED,
        UPDATED,
        DELETED;

        val requestName: String
            get() = name.toLowerCase(LanguageUtils.LOCALE_DEFAULT)

        /**
         * Any failure gives "failed" whatever isScheduled is. A success on UPDATED gives "radar
         * updated", or "scheduled radar updated" when it is scheduled.
         */
        fun resultName(isSuccess: Boolean, isScheduled: Boolean): String = when {
            isSuccess && isScheduled -> "scheduled radar $requestName"
            isSuccess && !isScheduled -> "radar $requestName"
            else -> "failed"
        }
    }

    private class DateTimeTrackingImpl : DateTimePickerTracking, Serializable {
        override fun resetButtonClick() {
            CarRadarTracking.resetScheduleButtonClick()
        }

        override fun setButtonClick(date: Date) {
            CarRadarTracking.setScheduleButtonClick(date)
        }
    }

    /**
     * This is a getter, so each read returns a new DateTimeTrackingImpl rather than a shared one.
     */
    val DATE_TIME_TRACKING_IMPL: DateTimePickerTracking
        get() = DateTimeTrackingImpl()

    val CAR_RADAR_RADIUS_RANGE = listOf(
        Pair(50..100, "50-100"),
        Pair(101..200, "101-200"),
        Pair(201..300, "201-300"),
        Pair(301..400, "301-400"),
        Pair(401..500, "401-500"),
        Pair(501..600, "501-600"),
        Pair(601..700, "601-700"),
        Pair(701..800, "701-800"),
        Pair(801..900, "801-900"),
        Pair(901..1000, "901-1000"))

    /**
     * The raw radius is always sent as the value. The label comes from CAR_RADAR_RADIUS_RANGE,
     * with "n/a" passed to getRangeResolvedValue as the fallback.
     */
    fun trackCarRadarRadius(range: Int) {
        val resolvedRange = CAR_RADAR_RADIUS_RANGE.getRangeResolvedValue(range, "n/a")
        track(CAR_RADAR_RADIUS_UPDATED, resolvedRange, range.toLong())
    }

    fun updateRadarButtonClickResult(result: Boolean, isScheduled: Boolean) {
        track("UpdateRadarButtonClick",
            RequestType.UPDATED.resultName(result, isScheduled))
    }

    fun setRadarButtonClickResult(result: Boolean, isScheduled: Boolean) {
        track("SetRadarButtonClick",
            RequestType.CREATED.resultName(result, isScheduled))
    }

    fun deleteRadarButtonClickResult(result: Boolean, isScheduled: Boolean) {
        track("DeleteRadarButtonClick",
            RequestType.DELETED.resultName(result, isScheduled))
    }
}
