/*
 * Shows the charging station flyout when a map item is selected: each MapItemSelectedEvent from
 * the EventBus goes to the base class's onCapturedEvent, and the overrides give that base class
 * the fragment to build, the condition for showing it, bottom slide animations and a false
 * back-stack flag.
 */
package com.dn.drivenow.plugincontroller.action.station

import com.dn.drivenow.R
import com.dn.drivenow.event.MapItemSelectedEvent
import com.dn.drivenow.plugin.flyout.station.chargingstation.ChargingStationFlyoutFragment
import com.dn.drivenow.plugincontroller.action.base.SxDnPendingFragmentPluginController

import org.greenrobot.eventbus.Subscribe

class ShowChargingStationFlyoutPluginController :
    SxDnPendingFragmentPluginController<MapItemSelectedEvent, ChargingStationFlyoutFragment>(
        ChargingStationFlyoutFragment::class.java) {

    @Subscribe
    fun onEvent(event: MapItemSelectedEvent) {
        super.onCapturedEvent(event)
    }

    override fun createFragment(event: MapItemSelectedEvent): ChargingStationFlyoutFragment {
        // Built with no arguments, so nothing from the event reaches the fragment here.
        return ChargingStationFlyoutFragment.newInstance()
    }

    override fun shouldDisplayFragment(event: MapItemSelectedEvent): Boolean {
        return event.isChargingStationSelected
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
