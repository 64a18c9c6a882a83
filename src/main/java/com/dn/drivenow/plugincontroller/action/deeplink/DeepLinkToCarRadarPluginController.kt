/*
 * Opens the car radar flyout for a car radar deep link once both the link event and a
 * CarRadarChangedEvent are held as sticky events, so whichever arrives last triggers it. It clears
 * the map selection, tracks the action, and forwards a ShowCarRadarFlyoutEvent carrying the delete
 * flag.
 */
package com.dn.drivenow.plugincontroller.action.deeplink

import com.dn.drivenow.event.MapItemSelectedEvent
import com.dn.drivenow.event.action.CarRadarChangedEvent
import com.dn.drivenow.event.action.deeplink.DeepLinkToCarRadarEvent
import com.dn.drivenow.plugincontroller.action.ShowCarRadarFlyoutEvent
import org.greenrobot.eventbus.Subscribe

class DeepLinkToCarRadarPluginController : BaseDeepLinkPluginController() {

    fun checkToShowCarRadarFlyout() {
        val stickyEvent = getStickyEvent(CarRadarChangedEvent::class.java)
        if (getStickyEvent(DeepLinkToCarRadarEvent::class.java) != null && stickyEvent != null) {
            postSticky(MapItemSelectedEvent())

            trackAnalyticsEvent("CarRadar")

            // When delete is set and no radar exists, the selection is still cleared and tracked
            // before returning without a flyout.
            val delete = getStickyEvent(DeepLinkToCarRadarEvent::class.java).delete
            // nothing to delete without a car radar
            if (delete && stickyEvent.carRadar == null) {
                return
            }

            forwardToDeeplink(ShowCarRadarFlyoutEvent(delete = delete))
        }
    }

    @Subscribe
    fun onEvent(event: CarRadarChangedEvent) {
        checkToShowCarRadarFlyout()
    }

    @Subscribe
    fun onEvent(event: DeepLinkToCarRadarEvent) {
        checkToShowCarRadarFlyout()
    }

}
