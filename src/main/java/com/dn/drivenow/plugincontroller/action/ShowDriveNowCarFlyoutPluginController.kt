/*
 * Shows the car flyout when a map item selection picks a DriveNow car and map marker selection is
 * currently allowed. The base controller receives the selection through onCapturedEvent and uses
 * the overridden hooks to decide, build the fragment and animate it.
 */
package com.dn.drivenow.plugincontroller.action

import com.dn.drivenow.R
import com.dn.drivenow.event.MapItemSelectedEvent
import com.dn.drivenow.plugin.flyout.car.DriveNowCarFlyoutFragment
import com.dn.drivenow.plugincontroller.action.base.SxDnPendingFragmentPluginController
import com.dn.drivenow.util.canSelectMapMarkerItem

import org.greenrobot.eventbus.Subscribe

class ShowDriveNowCarFlyoutPluginController : SxDnPendingFragmentPluginController<MapItemSelectedEvent, DriveNowCarFlyoutFragment>(DriveNowCarFlyoutFragment::class.java) {

    @Subscribe
    fun onEvent(event: MapItemSelectedEvent) {
        super.onCapturedEvent(event)
    }

    override fun createFragment(event: MapItemSelectedEvent): DriveNowCarFlyoutFragment {
        return DriveNowCarFlyoutFragment.newInstance()
    }

    override fun shouldDisplayFragment(event: MapItemSelectedEvent): Boolean {
        // Both conditions are required; a selection of any other item type never opens this
        // flyout.
        return event.isDriveNowCarSelected && canSelectMapMarkerItem()
    }

    override fun createEnterAnimationResId(event: MapItemSelectedEvent): Int {
        return R.anim.slide_in_bottom
    }

    override fun createPopExitAnimationResId(event: MapItemSelectedEvent): Int {
        return R.anim.slide_out_bottom
    }

    /**
     * Not added to the back stack, so back does not reopen the car flyout.
     */
    override fun shouldBeAddedToBackStack(): Boolean {
        return false
    }
}
