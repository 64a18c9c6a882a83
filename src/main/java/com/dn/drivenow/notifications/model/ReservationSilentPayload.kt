package com.dn.drivenow.notifications.model

import android.os.Bundle

import com.dn.drivenow.notifications.NotificationType

/**
 * Reads reservation update fields from a Bundle, and is always tagged with the FIREBASE
 * notification type.
 */
class ReservationSilentPayload(bundle: Bundle) :
        NotificationPayload(NotificationType.FIREBASE, bundle) {

    enum class ClickAction {
        RESERVATION_UPDATED,
        RESERVATION_PIN_ENABLED,
        RESERVATION_PIN_REJECTED,
        RESERVATION_PIN_REVOKED
    }

    val clickAction: ClickAction?
        get() {
            // Maps the four reservation click codes to enums. Matching is exact and
            // case-sensitive, and any other or absent code yields null.
            return when (bundle.getString("click_action")) {
                "reservation_updated" -> ClickAction.RESERVATION_UPDATED
                "reservation_pin_enabled" -> ClickAction.RESERVATION_PIN_ENABLED
                "reservation_pin_rejected" -> ClickAction.RESERVATION_PIN_REJECTED
                "reservation_pin_revoked" -> ClickAction.RESERVATION_PIN_REVOKED
                else -> null
            }
        }

    /**
     * Unlike click_action, these keys are camelCase, so they must match the Bundle keys exactly as
     * written here.
     */
    val reservationId: String?
        get() {
            return bundle.getString("reservationId")
        }

    val actionId: String?
        get() {
            return bundle.getString("actionId")
        }

    val message: String?
        get() {
            return bundle.getString("message")
        }

}
