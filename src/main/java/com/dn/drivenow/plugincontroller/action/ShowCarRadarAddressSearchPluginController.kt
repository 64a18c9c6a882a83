/*
 * Opens the car-radar address search screen for each ShowCarRadarAddressSearchEvent, filled in
 * with the event's initial address if there is one. It always displays, goes on the back stack so
 * back navigation removes it, and is hidden on a home click.
 */
package com.dn.drivenow.plugincontroller.action

import com.dn.drivenow.R
import com.dn.drivenow.plugin.flyout.carradar.search.CarRadarAddressSearchFragment
import com.dn.drivenow.plugin.flyout.carradar.search.CarRadarAddressSearchPlugin
import com.dn.drivenow.plugincontroller.action.base.SxDnSingleFragmentPluginController
import org.greenrobot.eventbus.Subscribe

internal class ShowCarRadarAddressSearchPluginController : SxDnSingleFragmentPluginController<ShowCarRadarAddressSearchEvent, CarRadarAddressSearchFragment>(
        CarRadarAddressSearchFragment::class.java) {

    @Subscribe
    fun onEvent(event: ShowCarRadarAddressSearchEvent) {
        super.onCapturedEvent(event)
    }

    override fun shouldDisplayFragment(event: ShowCarRadarAddressSearchEvent): Boolean = true

    override fun shouldHideOnHomeClick(): Boolean = true

    override fun shouldBeAddedToBackStack(): Boolean = true

    override fun createFragment(event: ShowCarRadarAddressSearchEvent): CarRadarAddressSearchFragment {
        return CarRadarAddressSearchPlugin.INSTANCE.createFragment(event.initialAddress)
    }
    override fun createPopExitAnimationResId(event: ShowCarRadarAddressSearchEvent?)  = R.anim.fade_out
    /**
     * Entry uses the hold animation, while exit and pop-exit fade out using two different fade
     * resources.
     */
    override fun createEnterAnimationResId(event: ShowCarRadarAddressSearchEvent): Int = R.anim.hold
    override fun createExitAnimationResId(event: ShowCarRadarAddressSearchEvent?): Int = R.anim.short_fade_out
}
