/*
 * Opens the minutes packages history for the event's account type. Unlike the monetary section
 * controllers, it passes the event to the base controller's onCapturedEvent and does not call
 * attachFragment itself.
 */
package com.dn.drivenow.plugincontroller.action

import com.dn.drivenow.plugin.credits.minutes.packages.history.MinutesPackagesHistoryFragment
import com.dn.drivenow.plugin.credits.minutes.packages.history.PackagesHistoryPlugin

import org.greenrobot.eventbus.Subscribe

class ShowPackageHistoryPluginController
    : SxDnBaseSectionPluginController<ShowPackageHistoryEvent, MinutesPackagesHistoryFragment>(MinutesPackagesHistoryFragment::class.java) {

    @Subscribe
    fun onEvent(event: ShowPackageHistoryEvent) {
        super.onCapturedEvent(event)
    }

    override fun createFragment(event: ShowPackageHistoryEvent): MinutesPackagesHistoryFragment {
        return PackagesHistoryPlugin.createFragment(event.accountType)
    }
}
