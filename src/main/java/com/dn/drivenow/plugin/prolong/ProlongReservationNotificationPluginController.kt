/*
 * Sets one exact wake-up alarm per ScheduleProlongNotificationEvent that broadcasts to
 * ProlongReservationReceiver five minutes before the reservation's end time. The reservation id
 * travels to the receiver as the "prolongReservationId" extra. Scheduling and cancelling build the
 * same PendingIntent (request code 0, same receiver component), so each new event first clears the
 * previous alarm before any new one is set.
 */
package com.dn.drivenow.plugin.prolong

import android.app.AlarmManager
import android.app.AlarmManager.RTC_WAKEUP
import android.app.PendingIntent
import android.content.Context.ALARM_SERVICE
import android.content.Intent

import com.dn.drivenow.DnApplication
import com.dn.drivenow.event.sticky.ScheduleProlongNotificationEvent
import com.draledor.common.eventbus.plugincontroller.SxPluginController

import java.util.Calendar

import org.greenrobot.eventbus.Subscribe

class ProlongReservationNotificationPluginController : SxPluginController() {

    @Subscribe
    fun onEvent(event: ScheduleProlongNotificationEvent) {
        // Cancelling comes before the null checks, so an event with no reservation or no end time
        // just clears the pending alarm.
        cancelAlarmIfExists()
        event.reservation?.let { reservation ->
            reservation.reservedUntil?.clone()?.let { calendar ->
                scheduleProlongNotification(calendar as Calendar, reservation.reservationId)
            }
        }
    }

    private fun scheduleProlongNotification(calendar: Calendar, reservationId: String?) {
        val applicationContext = DnApplication.getInstance()
        val alarmManager = getAlarmManager(applicationContext)
        val prolongIntent = Intent(applicationContext, ProlongReservationReceiver::class.java).apply {
            putExtra("prolongReservationId", reservationId)
        }
        // Only the extras differ from the pending intent used for cancelling, and extras do not
        // count when matching, so FLAG_UPDATE_CURRENT refreshes the id on the one shared alarm.
        val pendingIntent = PendingIntent.getBroadcast(applicationContext, 0, prolongIntent,
                PendingIntent.FLAG_UPDATE_CURRENT)
        // Fires five minutes early, e.g. a reservation ending at 14:30 gives an alarm at 14:25.
        calendar.add(Calendar.MINUTE, -5)
        alarmManager.setExact(RTC_WAKEUP, calendar.timeInMillis, pendingIntent)
    }

    private fun cancelAlarmIfExists() {
        val applicationContext = DnApplication.getInstance()
        try {
            val prolongIntent = Intent(applicationContext, ProlongReservationReceiver::class.java)
            val pendingIntent = PendingIntent.getBroadcast(applicationContext, 0, prolongIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT)
            getAlarmManager(applicationContext).cancel(pendingIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getAlarmManager(applicationContext: DnApplication): AlarmManager {
        return applicationContext.getSystemService(ALARM_SERVICE) as AlarmManager
    }
}
