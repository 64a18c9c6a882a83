/*
 * Attaches the monetary credits overview for the event's account type and detaches it by fragment
 * class. The event goes straight to attachFragment with a tag built from the event, so this class
 * applies no display check of its own.
 */
package com.dn.drivenow.plugincontroller.action

import com.dn.drivenow.event.action.ShowMonetaryCreditsOverviewEvent
import com.dn.drivenow.plugin.credits.monetary.overview.MonetaryCreditsOverviewFragment
import com.dn.drivenow.plugin.credits.monetary.overview.MonetaryCreditsOverviewPlugin
import com.draledor.common.eventbus.event.DetachFragmentEvent

import org.greenrobot.eventbus.Subscribe

class ShowMonetaryCreditsOverviewPluginController : SxDnBaseSectionPluginController<ShowMonetaryCreditsOverviewEvent, MonetaryCreditsOverviewFragment>(MonetaryCreditsOverviewFragment::class.java) {

    @Subscribe
    fun onEvent(event: ShowMonetaryCreditsOverviewEvent) {
        attachFragment(event, createFragmentTag(event))
    }

    /**
     * Removal is a DetachFragmentEvent on the bus keyed by the fragment class, not a direct
     * fragment transaction.
     */
    override fun removeFragment() = post(DetachFragmentEvent(MonetaryCreditsOverviewFragment::class.java))

    override fun createFragment(event: ShowMonetaryCreditsOverviewEvent): MonetaryCreditsOverviewFragment {
        return MonetaryCreditsOverviewPlugin.createFragment(event.accountType)
    }
}
