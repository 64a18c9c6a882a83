/*
 * Attaches the monetary packages history for the event's account type and detaches it by fragment
 * class. attachFragment is called directly with a tag from createFragmentTag, so this class adds
 * no display check.
 */
package com.dn.drivenow.plugincontroller.action

import com.dn.drivenow.event.action.ShowMonetaryPackagesHistoryEvent
import com.dn.drivenow.plugin.credits.monetary.packages.MonetaryPackageHistoryFragment
import com.dn.drivenow.plugin.credits.monetary.packages.MonetaryPackagesHistoryPlugin
import com.draledor.common.eventbus.event.DetachFragmentEvent

import org.greenrobot.eventbus.Subscribe

class ShowMonetaryPackagesHistoryPluginController : SxDnBaseSectionPluginController<ShowMonetaryPackagesHistoryEvent, MonetaryPackageHistoryFragment>(MonetaryPackageHistoryFragment::class.java) {

    @Subscribe
    fun onEvent(event: ShowMonetaryPackagesHistoryEvent) {
        attachFragment(event, createFragmentTag(event))
    }

    /**
     * Detaching posts a bus event keyed by the fragment class instead of touching the fragment
     * manager here.
     */
    override fun removeFragment() = post(DetachFragmentEvent(MonetaryPackageHistoryFragment::class.java))

    override fun createFragment(event: ShowMonetaryPackagesHistoryEvent): MonetaryPackageHistoryFragment {
        return MonetaryPackagesHistoryPlugin.createFragment(event.accountType)
    }
}
