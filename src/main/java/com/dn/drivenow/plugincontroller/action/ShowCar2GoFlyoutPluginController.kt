/*
 * Opens the Car2Go flyout when a map item is selected, but only if the selection is a Car2Go car
 * and selecting map markers is allowed at the moment. The flyout is kept off the back stack and
 * slides in from the bottom and back out to it.
 */
package com.dn.drivenow.plugincontroller.action

import com.dn.drivenow.R
import com.dn.drivenow.event.MapItemSelectedEvent
import com.dn.drivenow.plugin.flyout.car.Car2GoFlyoutFragment
import com.dn.drivenow.plugincontroller.action.base.SxDnPendingFragmentPluginController
import com.dn.drivenow.util.canSelectMapMarkerItem
import org.greenrobot.eventbus.Subscribe

internal class ShowCar2GoFlyoutPluginController : SxDnPendingFragmentPluginController<MapItemSelectedEvent,Car2GoFlyoutFragment>(
        Car2GoFlyoutFragment::class.java) {

    @Subscribe
    fun onEvent(event: MapItemSelectedEvent) {
        super.onCapturedEvent(event)
    }

    /**
     * The fragment is created without any data from the event.
     */
    override fun createFragment(event: MapItemSelectedEvent): Car2GoFlyoutFragment = Car2GoFlyoutFragment.newInstance()

    override fun shouldDisplayFragment(event: MapItemSelectedEvent): Boolean {
        return event.isCar2GoCarSelected && canSelectMapMarkerItem()
    }

    override fun shouldBeAddedToBackStack(): Boolean = false

    override fun createPopExitAnimationResId(event: MapItemSelectedEvent?): Int = R.anim.slide_out_bottom

    override fun createEnterAnimationResId(event: MapItemSelectedEvent): Int = R.anim.slide_in_bottom
}
