/*
 * Shows the public transport station flyout for a selected map item by passing each
 * MapItemSelectedEvent to the base class's onCapturedEvent. Unlike the charging and fuel station
 * controllers, it builds the fragment from the station carried by the event, and otherwise
 * supplies the same kind of flag check, bottom slide animations and back-stack flag.
 */
package com.dn.drivenow.plugincontroller.action.station

import com.dn.drivenow.R
import com.dn.drivenow.event.MapItemSelectedEvent
import com.dn.drivenow.plugin.flyout.station.publictransport.PublicTransportStationFlyoutFragment
import com.dn.drivenow.plugin.flyout.station.publictransport.PublicTransportStationFlyoutPlugin
import com.dn.drivenow.plugincontroller.action.base.SxDnPendingFragmentPluginController

import org.greenrobot.eventbus.Subscribe

class ShowPublicTransportStationFlyoutPluginController :
    SxDnPendingFragmentPluginController<MapItemSelectedEvent, PublicTransportStationFlyoutFragment>(
        PublicTransportStationFlyoutFragment::class.java) {

    @Subscribe
    fun onEvent(event: MapItemSelectedEvent) {
        super.onCapturedEvent(event)
    }

    override fun createFragment(event: MapItemSelectedEvent): PublicTransportStationFlyoutFragment {
        // The !! throws NullPointerException when the event has no publicTransportStation, so a
        // fragment can only be built from an event that carries a station.
        return PublicTransportStationFlyoutPlugin.createFragment(event.publicTransportStation!!)
    }

    override fun shouldDisplayFragment(event: MapItemSelectedEvent): Boolean {
        return event.isPublicTransportStationSelected
    }

    override fun createEnterAnimationResId(event: MapItemSelectedEvent): Int {
        return R.anim.slide_in_bottom
    }

    override fun createPopExitAnimationResId(event: MapItemSelectedEvent): Int {
        return R.anim.slide_out_bottom
    }

    override fun shouldBeAddedToBackStack(): Boolean {
        return false
    }

}
