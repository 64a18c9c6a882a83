package com.dn.drivenow.plugin.prolong

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Receives the alarm set by [ProlongReservationNotificationPluginController] shortly before a reservation runs out
 * and hands it (with its "prolongReservationId") to [ProlongReservationService], which checks the reservation and
 * notifies the user.
 */
class ProlongReservationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        ProlongReservationService.enqueueWork(context, intent)
    }
}
