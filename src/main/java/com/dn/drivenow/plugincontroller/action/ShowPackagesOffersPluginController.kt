/*
 * Opens the package offers screen for the event's account type once the base section controller
 * accepts the captured event. shouldDisplayFragment adds a check that an auth token exists.
 */
package com.dn.drivenow.plugincontroller.action

import com.dn.drivenow.DnApplication
import com.dn.drivenow.plugin.credits.offers.PackagesOffersFragment
import com.dn.drivenow.plugin.credits.offers.PackagesOffersPlugin

import org.greenrobot.eventbus.Subscribe

class ShowPackagesOffersPluginController : SxDnBaseSectionPluginController<ShowBuyPackageOffersEvent, PackagesOffersFragment>(PackagesOffersFragment::class.java) {

    @Subscribe
    fun onEvent(event: ShowBuyPackageOffersEvent) {
        super.onCapturedEvent(event)
    }

    override fun createFragment(event: ShowBuyPackageOffersEvent): PackagesOffersFragment {
        return PackagesOffersPlugin.createFragment(event.accountType)
    }

    /**
     * Without an auth token the offers fragment is not shown for this event.
     */
    override fun shouldDisplayFragment(event: ShowBuyPackageOffersEvent) = DnApplication.hasAuthToken()
}
