package com.dn.drivenow.plugin.geofence

import android.app.Notification
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationCompat

import com.dn.drivenow.DnApplication
import com.dn.drivenow.MainActivity
import com.dn.drivenow.R
import com.dn.drivenow.analytics.util.AnalyticsHelper
import com.dn.drivenow.notifications.NotificationType
import com.dn.drivenow.util.NotificationUtils
import com.dn.drivenow.util.OcvaNotificationUtils
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingEvent

/**
 * Receives the transitions of the geofence around the reserved car (its PendingIntent is made by
 * [OcvaNotificationUtils.getGeofencePendingIntent], with the car's id and auth as extras).
 *
 * When the user enters (or dwells in) the stored geofence for the first time, it shows the OCVA notification
 * ("open car via app"): a tap opens the app, its action opens the app to unlock the car. Both are handled by the
 * OcvaNotificationHandler through the "geofencing_unlock_car_id" extra.
 */
class GeofenceBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val geofencingEvent = GeofencingEvent.fromIntent(intent) ?: return

        if (geofencingEvent.hasError()) {
            AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("Notification", "OCVAGeofenceError")
            return
        }

        if (!isEnteringTransition(geofencingEvent.geofenceTransition)) {
            return
        }

        val carId = intent.getStringExtra(EXTRA_CAR_ID)
        if (carId.isNullOrEmpty()) {
            return
        }

        val geofenceId = geofencingEvent.triggeringGeofences?.firstOrNull()?.requestId
        if (OcvaNotificationUtils.isOcvaShown(geofenceId)) {
            return
        }

        NotificationUtils.sendNotification(NotificationType.OCVA.id, createOcvaNotification(context, carId, intent.getStringExtra(EXTRA_CAR_AUTH)))
        OcvaNotificationUtils.setOcvaStatus(true)
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("Notification", "OCVAShown")
    }

    private fun isEnteringTransition(transition: Int): Boolean {
        return transition == Geofence.GEOFENCE_TRANSITION_ENTER || transition == Geofence.GEOFENCE_TRANSITION_DWELL
    }

    private fun createOcvaNotification(context: Context, carId: String, carAuth: String?): Notification {
        val contentIntent = createMainActivityIntent(context, carId, carAuth)
        val unlockIntent = createMainActivityIntent(context, carId, carAuth).apply {
            action = ACTION_UNLOCK_CAR
        }

        val title = context.getString(R.string.notification_channel_ocva_title)
        val unlockText = context.getString(R.string.reservation_flyout_unlock_action)

        return NotificationCompat.Builder(context, NotificationType.OCVA.channelId)
            .setSmallIcon(R.drawable.ic_stat_drivenow)
            .setColor(DnApplication.getResourceFactory().getColor(R.color.DriveNow_Design_blue))
            .setContentTitle(title)
            .setContentText(unlockText)
            .setContentIntent(getPendingIntent(context, REQUEST_CODE_CONTENT, contentIntent))
            .addAction(0, unlockText, getPendingIntent(context, REQUEST_CODE_UNLOCK, unlockIntent))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .setDefaults(NotificationCompat.DEFAULT_SOUND or NotificationCompat.DEFAULT_VIBRATE)
            .setChannelId(NotificationType.OCVA.channelId)
            .build()
    }

    private fun createMainActivityIntent(context: Context, carId: String, carAuth: String?): Intent {
        return Intent(context, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            putExtra(EXTRA_CAR_ID, carId)
            putExtra(EXTRA_CAR_AUTH, carAuth)
        }
    }

    private fun getPendingIntent(context: Context, requestCode: Int, intent: Intent): PendingIntent {
        return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    private companion object {
        const val EXTRA_CAR_ID = "geofencing_unlock_car_id"
        const val EXTRA_CAR_AUTH = "geofencing_unlock_car_auth"
        const val ACTION_UNLOCK_CAR = "unlockCar"
        const val REQUEST_CODE_CONTENT = 10011
        const val REQUEST_CODE_UNLOCK = 10012
    }
}
