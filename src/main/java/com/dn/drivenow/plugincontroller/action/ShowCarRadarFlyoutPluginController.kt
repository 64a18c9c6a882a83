/*
 * Shows the car-radar flyout for a ShowCarRadarFlyoutEvent when the event asks for it and no
 * reservation is active, and hides it once a reservation becomes active. The controller publishes
 * whether the flyout is attached as a CarRadarFragmentAttachedEvent, so other components can
 * follow whether it is on screen.
 */
package com.dn.drivenow.plugincontroller.action

import com.dn.drivenow.R
import com.dn.drivenow.event.sticky.CarRadarFragmentAttachedEvent
import com.dn.drivenow.plugin.flyout.carradar.CarRadarFlyoutFragment
import com.dn.drivenow.plugin.flyout.carradar.CarRadarFlyoutPlugin
import com.dn.drivenow.plugincontroller.action.base.SxDnPendingFragmentPluginController
import com.dn.drivenow.util.ReservationUtils
import com.draledor.common.eventbus.event.FragmentLifeCycleEvent
import org.greenrobot.eventbus.Subscribe

class ShowCarRadarFlyoutPluginController : SxDnPendingFragmentPluginController<ShowCarRadarFlyoutEvent, CarRadarFlyoutFragment>(
     CarRadarFlyoutFragment::class.java) {

    override fun onAttach(event: FragmentLifeCycleEvent) {
        super.onAttach(event)
        // Posted as sticky so that subscribers who register later still learn the flyout is
        // attached.
        postSticky(CarRadarFragmentAttachedEvent(true))
    }

    override fun onDetach(event: FragmentLifeCycleEvent) {
        // The sticky true is removed before the false is posted, so late subscribers do not pick
        // up an out-of-date attached state. The false itself is not sticky.
        removeStickyEvent(CarRadarFragmentAttachedEvent::class.java)
        post(CarRadarFragmentAttachedEvent(false))
        super.onDetach(event)
    }

    override fun shouldHideOnReservationActive(): Boolean = true

    @Subscribe
    fun onEvent(event: ShowCarRadarFlyoutEvent) {
        super.onCapturedEvent(event)
    }

    override fun createFragment(event: ShowCarRadarFlyoutEvent): CarRadarFlyoutFragment {
        return CarRadarFlyoutPlugin.INSTANCE.createFragment(event.delete)
    }

    override fun shouldDisplayFragment(event: ShowCarRadarFlyoutEvent): Boolean {
        return event.shouldBeShown && !ReservationUtils.activeReservationExists()
    }

    override fun shouldBeAddedToBackStack() = false

    override fun createPopExitAnimationResId(event: ShowCarRadarFlyoutEvent?): Int = R.anim.slide_out_bottom

    override fun createEnterAnimationResId(event: ShowCarRadarFlyoutEvent): Int = R.anim.slide_in_bottom
}
