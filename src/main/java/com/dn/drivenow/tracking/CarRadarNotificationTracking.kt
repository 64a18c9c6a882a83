/*
 * Records car radar notification taps as Notification-category events with no label or value.
 */
package com.dn.drivenow.tracking

object CarRadarNotificationTracking : BaseEventTracking("Notification") {
    fun trackCarRadarReserveTapped() {
        track("CarRadarReserveTapped")
    }

    fun trackCarRadarFoundCarTapped() {
        track("CarRadarFoundCarTapped")
    }

    fun trackCarRadarNoCarTapped() {
        track("CarRadarNoCarTapped")
    }

    fun trackCarRadarDeleteTapped() {
        track("CarRadarDeleteTapped")
    }

    /**
     * A matched car type counts as a reserve tap, and any other found car counts as a found-car
     * tap.
     */
    fun trackFoundCarTapped(carTypeMatched: Boolean) {
        when(carTypeMatched) {
            true -> trackCarRadarReserveTapped()
            false -> trackCarRadarFoundCarTapped()
        }
    }
}
