/*
 * Measures the time from app creation to the first successful city cars response and reports it
 * once, in seconds, as a TimeProfiling analytics event. A single flag controls this. It is cleared
 * after the measurement is recorded, when the app stops, when the city list fails or comes back
 * empty, and at creation if no default city is stored.
 */
package com.dn.drivenow.plugincontroller

import com.dn.drivenow.analytics.util.AnalyticsTemplate
import com.dn.drivenow.event.AnalyticsEventTrackingEvent
import com.dn.drivenow.event.CityCarsRequestReturnedEvent
import com.dn.drivenow.event.CityListRequestReturnedEvent
import com.dn.drivenow.event.lifecycle.AppCreatedEvent
import com.dn.drivenow.event.lifecycle.AppStoppedEvent
import com.dn.drivenow.persistence.DnCustomerPreferences
import com.dn.drivenow.util.DateTimeUtils
import com.draledor.common.eventbus.plugincontroller.SxPluginController
import org.greenrobot.eventbus.Subscribe
import java.util.Date

class CarsLoadingTimeTrackingPluginController(private val preferences: DnCustomerPreferences) : SxPluginController() {


    private var initialTime: Date? = null

    private var shouldTrack = true


    @Subscribe
    fun onEvent(event: AppCreatedEvent) {
        // With an identifier of -1 the measurement is switched off for this run, but the start
        // time is still set.
        if (preferences.defaultCityIdentifier == -1L) {
            shouldTrack = false
        }
        initialTime = Date()
    }

    private fun trackCarsLoadingTimeInSeconds(seconds: Long){
        object : AnalyticsTemplate() {
            override fun doExecute() {
                post(AnalyticsEventTrackingEvent("TimeProfiling", "FirstCarsLoaded", seconds.toString(), seconds))
            }
        }.execute()
    }

    @Subscribe
    fun onEvent(event: AppStoppedEvent) {
        shouldTrack = false
    }

    @Subscribe
    fun onEvent(event: CityListRequestReturnedEvent) {
        // Because && binds tighter than ||, this stops tracking on an error that came without
        // cities, or on an empty list.
        if (event.error != null && event.cities == null || event.cities.isEmpty()) {
            shouldTrack = false
        }
    }

    @Subscribe
    fun onEvent(event: CityCarsRequestReturnedEvent) {
        if (shouldTrack && event.error == null) {
            val endTime  = Date()
            val timeDiff = DateTimeUtils.getTimeDifferenceInSeconds(initialTime, endTime)
            trackCarsLoadingTimeInSeconds(timeDiff)
            shouldTrack  = false

        }
    }
}
