/*
 * Handles taps on OCVA notifications, recognised by the geofencing_unlock_car_id extra; incoming
 * push data is never handled. When the intent action is "unlockCar", a reservation is built from
 * the extra's value and its car is posted as a sticky CarUnlockDelegateEvent; any other action is
 * only recorded in analytics. Both paths then dismiss the OCVA notification, hide the soft
 * keyboard if it is shown and post ShowHomeEvent.
 */
package com.dn.drivenow.notifications.handler

import android.content.Context
import android.content.Intent
import com.dn.drivenow.MainActivity
import com.dn.drivenow.analytics.util.AnalyticsHelper
import com.dn.drivenow.appkit.model.SxDnReservation
import com.dn.drivenow.event.CarUnlockDelegateEvent
import com.dn.drivenow.event.action.ShowHomeEvent
import com.dn.drivenow.notifications.NotificationType
import com.dn.drivenow.util.KeyboardUtils
import com.dn.drivenow.util.NotificationUtils
import com.google.firebase.messaging.RemoteMessage
import com.draledor.common.eventbus.SxEventBus

class OcvaNotificationHandler : NotificationHandler {
    override fun handlePushIntent(context: Context, intent: Intent?): Boolean {
        // True is returned as soon as the extra exists, even when its value is empty and
        // handleOcvaNotificationEvent does nothing.
        if (intent != null && intent.hasExtra("geofencing_unlock_car_id")) {
            handleOcvaNotificationEvent(intent)
            return true
        }

        return false
    }

    override fun handlePushMessage(context: Context, remoteMessage: RemoteMessage): Boolean {
            return false
        }

    fun handleOcvaNotificationEvent(incomingIntent: Intent) {
        val currentReservationId = incomingIntent.getStringExtra("geofencing_unlock_car_id")
        // A null or empty value returns early, so no analytics are sent and the notification is
        // not dismissed.
        if (currentReservationId.isNullOrEmpty()) return

        if (incomingIntent.action == "unlockCar") {
            val reservation = SxDnReservation(currentReservationId)
            // the reservation flyout unlocks the car as soon as it holds the reservation (ReservationFlyoutPresenter.unlockCarIfNeeded)
            SxEventBus.postStickyEvent(CarUnlockDelegateEvent(reservation.car))
            AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("Notification", "OCVAUnlockTapped")
        } else {
            AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("Notification", "OCVATapped")
        }

        // Runs after either branch, so both the unlock action and a plain tap clear the
        // notification and return to Home.
        dismissOcvaNotification()
        dismissFullScreenViewsIfNecessary()
    }

    fun dismissOcvaNotification() {
        // Dismisses by the id of NotificationType.OCVA, so only a notification posted with that id
        // is removed.
        NotificationUtils.dismissNotification(NotificationType.OCVA.id)
    }

    fun dismissFullScreenViewsIfNecessary() {
        // The keyboard is hidden through the MainActivity instance only when MainActivity reports
        // it as shown.
        if (MainActivity.isKeyboardShown()) {
            KeyboardUtils.hideSoftKeyboard(MainActivity.getInstance())
        }

        // Go back to Home in any case
        SxEventBus.postEvent(ShowHomeEvent())
    }
}
