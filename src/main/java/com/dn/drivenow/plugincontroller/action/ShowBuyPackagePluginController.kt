/*
 * Shows the buy-package fragment when a ShowBuyPackageEvent arrives on the event bus, but only
 * while the app holds an auth token. The fragment is built from the event's package, package id,
 * account and legal info.
 */
package com.dn.drivenow.plugincontroller.action

import com.dn.drivenow.DnApplication
import com.dn.drivenow.plugin.credits.offers.buy.BuyPackageFragment
import com.dn.drivenow.plugin.credits.offers.buy.BuyPackagePlugin
import org.greenrobot.eventbus.Subscribe

internal class ShowBuyPackagePluginController : SxDnBaseSectionPluginController<ShowBuyPackageEvent, BuyPackageFragment>(
        BuyPackageFragment::class.java) {

    @Subscribe
    fun onEvent(event: ShowBuyPackageEvent) {
        super.onCapturedEvent(event)
    }

    override fun shouldDisplayFragment(event: ShowBuyPackageEvent): Boolean {
        return DnApplication.hasAuthToken()
    }

    override fun createFragment(event: ShowBuyPackageEvent): BuyPackageFragment {
        // These arguments are not in the event's declaration order, because account comes before
        // legalInfo here.
        return BuyPackagePlugin.INSTANCE.createFragment(event.selectedPackage,
                                               event.selectedPackageId,
                                               event.account,
                                               event.legalInfo)
    }
}
