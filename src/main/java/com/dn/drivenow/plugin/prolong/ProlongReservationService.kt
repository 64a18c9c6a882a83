/*
 * Runs background work for the prolong reminder: it reads the reservation id from the intent, and
 * only when the app is not in the foreground requests the user's reservation from the reservation
 * manager. The result listener posts a notification only if the reservation it gets is active or
 * pending, carries the same id and is prolongable. A failed request is only recorded as an
 * analytics event. The id is stored in a field between the request and the callback. Both the
 * notification body and its prolong action open MainActivity with the id and notification type.
 * The action intent is marked with the "prolongReservation" action.
 */
package com.dn.drivenow.plugin.prolong

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.provider.Settings

import androidx.core.app.JobIntentService
import androidx.core.app.NotificationCompat

import com.dn.drivenow.DnApplication
import com.dn.drivenow.MainActivity
import com.dn.drivenow.R
import com.dn.drivenow.analytics.util.AnalyticsHelper
import com.dn.drivenow.appkit.apiclient.DnServiceConfigRegistry
import com.dn.drivenow.appkit.apiclient.serviceconfig.DnServiceConfig
import com.dn.drivenow.appkit.manager.reservation.SxDnReservationManager
import com.dn.drivenow.appkit.model.SxDnReservation
import com.dn.drivenow.notifications.NotificationType
import com.dn.drivenow.util.LanguageUtils
import com.dn.drivenow.util.NotificationUtils

class ProlongReservationService : JobIntentService() {

    companion object {

        fun enqueueWork(context: Context, intent: Intent) {
            // JobIntentService expects every enqueue for one service class to use the same job ID;
            // the work then reaches onHandleWork.
            enqueueWork(context, ProlongReservationService::class.java, 1111, intent)
        }
    }

    /**
     * Written in onHandleWork and read later by the listener to match the fetched reservation and
     * to put into the notification intents. A newer work item overwrites it.
     */
    private var reservationId: String? = null

    override fun onHandleWork(intent: Intent) {
        reservationId = intent.getStringExtra("prolongReservationId")
        if (shouldSendProlongNotification()) {
            val serviceConfig = DnServiceConfigRegistry.getServiceConfig(DnServiceConfig.Type.PSTACK)
            SxDnReservationManager(serviceConfig).getReservation(DnApplication.getUserAuthToken(),
                    LanguageUtils.getUserLanguageCode(), reservationReceivedListener)
        }
    }

    private fun shouldSendProlongNotification(): Boolean {
        // Users already looking at the app get no notification.
        return !DnApplication.getInstance().isAppActiveForeground
    }

    private val reservationReceivedListener = object : SxDnReservationManager.OnReservationReceivedListener {

        override fun onSuccess(reservation: SxDnReservation?) {
            // Guards against a reservation that has ended or been replaced since the alarm was
            // set: status must be active or pending and the id must match the one from the alarm.
            if (reservation != null && (reservation.status == SxDnReservation.Status.RESERVATION_ACTIVE
                            || reservation.status == SxDnReservation.Status.RESERVATION_PENDING)
                    && reservation.reservationId == reservationId) {
                if (reservation.isProlongable) sendProlongNotification()
            }
        }

        override fun onFailure(error: Throwable) {
            AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("Notification",
                    "ExpiringReservationProlongBackgroundRequestFailed")
        }
    }

    private fun sendProlongNotification() {
        val mainActivityIntent = Intent(applicationContext, MainActivity::class.java).apply {
            flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            putExtra("prolongReservationId", reservationId)
            putExtra("com.drivenow.push_notification_type", NotificationType.PROLONG_RESERVATION.ordinal)
        }
        // The distinct action makes this intent not match the content intent. Both share a request
        // code, so without it FLAG_UPDATE_CURRENT would turn them into one PendingIntent and the
        // two taps could not be told apart.
        val prolongActionIntent = mainActivityIntent.clone() as Intent
        prolongActionIntent.action = "prolongReservation"
        val contentPendingIntent = getPendingIntent(NotificationType.PROLONG_RESERVATION.id, mainActivityIntent)
        val prolongActionPendingIntent = getPendingIntent(NotificationType.PROLONG_RESERVATION.id, prolongActionIntent)
        NotificationUtils.sendNotification(NotificationType.PROLONG_RESERVATION.id, createProlongNotification(
                getString(R.string.expiring_reservation_notification_title_text),
                (getString(R.string.expiring_reservation_notification_description_text)),
                contentPendingIntent, prolongActionPendingIntent))
    }

    private fun createProlongNotification(title: String?, text: String?, contentIntent: PendingIntent?,
            actionIntent: PendingIntent?): Notification {
        // On Android 8 and later the notification only shows if a channel with this id exists.
        val builder = NotificationCompat.Builder(this, "prolong_reservation")
        builder.setSmallIcon(R.drawable.ic_stat_drivenow)
        builder.color = DnApplication.getResourceFactory().getColor(R.color.DriveNow_Design_blue)
        builder.setContentTitle(title)
        builder.setContentText(text)
        builder.setStyle(NotificationCompat.BigTextStyle().bigText(text))
        builder.setContentIntent(contentIntent)
        // Icon 0 adds the action button without an icon.
        builder.addAction(0, getString(R.string.expiring_reservation_notification_prolong_action_text),
                actionIntent)
        // The notification is dismissed once tapped.
        builder.setAutoCancel(true)
        // Pattern is wait 100 ms, then vibrate 1000 ms.
        builder.setVibrate(longArrayOf(100L, 1000L))
        builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
        builder.setChannelId("prolong_reservation")
        builder.setGroup("com.drivenow.push_notification_group_default")
        // LED is on 1000 ms and off 3000 ms, repeating.
        builder.setLights(DnApplication.getResourceFactory().getColor(R.color.DriveNow_Design_blueDark),
                1000, 3000)
        return builder.build()
    }

    private fun getPendingIntent(requestId: Int, intent: Intent): PendingIntent {
        return PendingIntent.getActivity(this, requestId, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }
}
