/*
 * Handles requests to switch the backend environment. A switch away from an earlier environment
 * cancels scheduled requests, removes every sticky event and recreates MainActivity after a delay.
 * A non-MOCK target is published at once as a sticky AppEnvironmentUpdatedEvent. A MOCK target
 * first starts the mock server, and its sticky event is posted only when MockServerStartedEvent
 * arrives. Either way the choice is persisted.
 */
package com.dn.drivenow.plugincontroller

import android.os.Handler
import com.dn.drivenow.MainActivity
import com.dn.drivenow.appkit.SxDnConstants
import com.dn.drivenow.appkit.model.AppEnvironment
import com.dn.drivenow.event.AppEnvironmentDoUpdateEvent
import com.dn.drivenow.event.CarRadarDoLoadEvent
import com.dn.drivenow.event.CityListDoUpdateEvent
import com.dn.drivenow.event.MockServerDoStartEvent
import com.dn.drivenow.event.MockServerDoStopEvent
import com.dn.drivenow.event.ScheduledRequestDoCancelEvent
import com.dn.drivenow.event.UserDoLoginEvent
import com.dn.drivenow.event.sticky.AppEnvironmentUpdatedEvent
import com.dn.drivenow.event.sticky.MockServerStartedEvent
import com.dn.drivenow.persistence.DnDevicePreferences
import com.draledor.common.eventbus.SxEventBus
import com.draledor.common.eventbus.plugincontroller.SxPluginController
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AppEnvironmentUpdatePluginController(val devicePreferences: DnDevicePreferences) : SxPluginController() {

    @Subscribe
    fun onEvent(event: AppEnvironmentDoUpdateEvent) {
        // Null means no environment has been published yet, as on first launch, so there is
        // nothing to tear down.
        val previousEnvironment = getStickyEvent(AppEnvironmentUpdatedEvent::class.java)?.appEnvironment

        previousEnvironment?.let {
            // stop scheduled requests and clear sticky events
            post(ScheduledRequestDoCancelEvent())
            // Runs before the new sticky event is posted below, so that event survives the wipe
            // and is the only AppEnvironmentUpdatedEvent left.
            SxEventBus.removeAllSticky()

            // recreate activity
            recreateActivityWithDelay()
        }

        if (event.appEnvironment == AppEnvironment.MOCK) {
            post(MockServerDoStartEvent())
        } else {
            if (previousEnvironment == AppEnvironment.MOCK) {
                post(MockServerDoStopEvent())
            }

            val shouldClearCache = shouldClearCache(previousEnvironment, event.appEnvironment)
            postSticky(AppEnvironmentUpdatedEvent(shouldClearCache, event.appEnvironment))
        }

        SxDnConstants.setDnAppEnvironment(event.appEnvironment)
        // Stored by ordinal, so reordering the AppEnvironment constants changes what saved values
        // mean.
        devicePreferences.setAppEnvironment(event.appEnvironment.ordinal)
    }

    fun recreateActivityWithDelay() {
        // A Handler built without a looper binds to the calling thread's looper. The activity
        // instance is looked up only when the 1000 ms delay ends.
        Handler().postDelayed({
            MainActivity.getInstance().recreate()
        }, 1000)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MockServerStartedEvent) {
        SxDnConstants.setMockHost(event.url)
        SxDnConstants.setDnAppEnvironment(AppEnvironment.MOCK)

        // Cache clearing is always on here, because the MOCK path above never posts this sticky
        // event itself.
        postSticky(AppEnvironmentUpdatedEvent(true, AppEnvironment.MOCK))

        post(UserDoLoginEvent("dummy", "dummy"))
        post(CityListDoUpdateEvent())
        post(CarRadarDoLoadEvent())
    }

    /**
     * Example: MOCK to any other value gives true, while null to anything, or a value to itself,
     * gives false.
     */
    fun shouldClearCache(previousEnvironment: AppEnvironment?, newEnvironment: AppEnvironment?): Boolean {
        return previousEnvironment != null && previousEnvironment != newEnvironment
    }
}
