/*
 * Shows the voucher redemption section for a ShowRedeemVoucherEvent, but only while the
 * application holds an auth token. Unlike the other controllers, onEvent calls attachFragment
 * directly with a tag from createFragmentTag instead of going through onCapturedEvent.
 */
package com.dn.drivenow.plugincontroller.action

import com.dn.drivenow.DnApplication
import com.dn.drivenow.plugin.redeem.RedeemVoucherFragment
import org.greenrobot.eventbus.Subscribe

class ShowRedeemVoucherPluginController : SxDnBaseSectionPluginController<ShowRedeemVoucherEvent, RedeemVoucherFragment>(RedeemVoucherFragment::class.java) {

    @Subscribe
    fun onEvent(event: ShowRedeemVoucherEvent) {
        attachFragment(event, createFragmentTag(event))
    }

    override fun createFragment(event: ShowRedeemVoucherEvent): RedeemVoucherFragment {
        return RedeemVoucherFragment()
    }

    override fun shouldDisplayFragment(event: ShowRedeemVoucherEvent): Boolean {
        return DnApplication.hasAuthToken()
    }
}
