/*
 * Records silent reservation notifications (PIN enabled, rejected or revoked, reservation updated)
 * as Notification-category events with no label or value.
 */
package com.dn.drivenow.tracking

object ReservationSilentNotificationTracking : BaseEventTracking("Notification") {
    fun trackPinEnabled() {
        track("PinEnabled")
    }

    fun trackPinRejected() {
        track("PinRejected")
    }

    fun trackPinRevoked() {
        track("PinRevoked")
    }

    fun trackReservationUpdated() {
        track("ReservationUpdated")
    }
}
