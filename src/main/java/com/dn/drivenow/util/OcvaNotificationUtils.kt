/*
 * Keeps in customer preferences the current geofence id and whether the OCVA notice was shown for
 * it, and builds the broadcast PendingIntent that carries a car id and auth to
 * GeofenceBroadcastReceiver. Storing a new geofence id resets the shown flag, so isOcvaShown gives
 * false only for that stored geofence until setOcvaStatus(true) is called.
 */
package com.dn.drivenow.util

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import com.dn.drivenow.DnApplication
import com.dn.drivenow.persistence.DnCustomerPreferences
import com.dn.drivenow.plugin.geofence.GeofenceBroadcastReceiver

object OcvaNotificationUtils {

    fun getGeofenceId(): String {
        return DnCustomerPreferences.getInstance(DnApplication.getInstance()).geofenceId
    }

    fun setGeofenceId(geofenceId: String) {
        DnCustomerPreferences.getInstance(DnApplication.getInstance()).geofenceId = geofenceId
        setOcvaStatus(false)
    }

    fun setOcvaStatus(isOcvaShown: Boolean) {
        DnCustomerPreferences.getInstance(DnApplication.getInstance()).setOcvaStatus(isOcvaShown)
    }

    fun isOcvaShown(geofenceId: String?): Boolean {
        // Any geofence other than the stored one counts as already shown
        return getGeofenceId() != geofenceId || DnCustomerPreferences.getInstance(DnApplication.getInstance()).isOcvaShown
    }

    fun getGeofencePendingIntent(context: Context, carId: String?, carAuth: String?): PendingIntent {
        val intent =
            Intent(context, GeofenceBroadcastReceiver::class.java).apply {
                putExtra("geofencing_unlock_car_id", carId)
                putExtra("geofencing_unlock_car_auth", carAuth)
            }
        // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse one PendingIntent and
        // overwrite its extras with the latest car id and auth.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

}
