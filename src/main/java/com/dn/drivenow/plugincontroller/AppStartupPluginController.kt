/*
 * Coordinates app startup through the event bus. On creation it either asks for the constructor's
 * environment to be applied or, when an environment was already published, takes the warm-start
 * path. Every AppEnvironmentUpdatedEvent triggers a cold start that reloads cities and the
 * reservation. Location updates start only after both the logo animation and the Play Services
 * check have completed, in either order, and they stop when the app stops.
 */
package com.dn.drivenow.plugincontroller

import com.dn.drivenow.appkit.model.AppEnvironment
import com.dn.drivenow.event.AppEnvironmentDoUpdateEvent
import com.dn.drivenow.event.CityListDoUpdateEvent
import com.dn.drivenow.event.GooglePlayServicesConfirmedEvent
import com.dn.drivenow.event.KittLogoAnimationCompletedEvent
import com.dn.drivenow.event.LocationUpdatesDoStartEvent
import com.dn.drivenow.event.LocationUpdatesDoStopEvent
import com.dn.drivenow.event.ReservationDoUpdateEvent
import com.dn.drivenow.event.lifecycle.AppCreatedEvent
import com.dn.drivenow.event.lifecycle.AppStoppedEvent
import com.dn.drivenow.event.sticky.AppEnvironmentUpdatedEvent
import com.draledor.common.eventbus.plugincontroller.SxPluginController
import org.greenrobot.eventbus.Subscribe

/**
 * The constructor value is used only when no environment has been published yet. Later updates
 * overwrite it.
 */
class AppStartupPluginController(var appEnvironment: AppEnvironment) : SxPluginController() {

    /**
     * These two flags are only ever set to true. Together they gate
     * startLocationUpdatesIfPossible.
     */
    var kittLogoAnimationFinished = false
    var googlePlayServicesConfirmed = false

    @Subscribe
    fun onEvent(event: AppCreatedEvent) {
        // A sticky event here means an environment was already chosen earlier in this process, for
        // example before the activity was recreated.
        val appEnvironmentUpdatedEvent = getStickyEvent(AppEnvironmentUpdatedEvent::class.java)
        if (appEnvironmentUpdatedEvent == null) {
            post(AppEnvironmentDoUpdateEvent(appEnvironment))
        } else {
            performWarmStart()
        }
    }

    fun performWarmStart() {
        //TODO: handle refreshing if needed
    }

    fun performColdStart() {
        post(CityListDoUpdateEvent())
        post(ReservationDoUpdateEvent())
    }

    fun startLocationUpdatesIfPossible() {
        // Whichever of the two events arrives second triggers the start.
        if (kittLogoAnimationFinished && googlePlayServicesConfirmed) {
            post(LocationUpdatesDoStartEvent())
        }
    }

    //Events
    // --------------------------------------------------------------------

    @Subscribe
    fun onEvent(event: AppEnvironmentUpdatedEvent) {
        // load data according to environment selected
        appEnvironment = event.appEnvironment

        // Also runs after each environment switch, so data is reloaded from the newly selected
        // backend.
        performColdStart()
    }

    @Subscribe
    fun onEvent(event: KittLogoAnimationCompletedEvent) {
        kittLogoAnimationFinished = true
        startLocationUpdatesIfPossible()
    }

    @Subscribe
    fun onEvent(event: GooglePlayServicesConfirmedEvent) {
        googlePlayServicesConfirmed = true
        startLocationUpdatesIfPossible()
    }

    @Subscribe
    fun onEvent(event: AppStoppedEvent) {
        post(LocationUpdatesDoStopEvent())
    }

}
