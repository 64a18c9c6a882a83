/*
 * Attaches the monetary vouchers screen for the event's account type and detaches it by fragment
 * class. Showing goes straight to attachFragment with an event-derived tag and no display check in
 * this class.
 */
package com.dn.drivenow.plugincontroller.action

import com.dn.drivenow.event.action.ShowMonetaryVouchersEvent
import com.dn.drivenow.plugin.monetaryvouchers.MonetaryVouchersFragment
import com.dn.drivenow.plugin.monetaryvouchers.MonetaryVouchersPlugin
import com.draledor.common.eventbus.event.DetachFragmentEvent

import org.greenrobot.eventbus.Subscribe

class ShowMonetaryVouchersPluginController : SxDnBaseSectionPluginController<ShowMonetaryVouchersEvent, MonetaryVouchersFragment>(MonetaryVouchersFragment::class.java) {

    @Subscribe
    fun onEvent(event: ShowMonetaryVouchersEvent) {
        attachFragment(event, createFragmentTag(event))
    }

    /**
     * Posts a DetachFragmentEvent for the vouchers fragment class rather than removing it
     * directly.
     */
    override fun removeFragment() = post(DetachFragmentEvent(MonetaryVouchersFragment::class.java))

    override fun createFragment(event: ShowMonetaryVouchersEvent): MonetaryVouchersFragment {
        return MonetaryVouchersPlugin.createFragment(event.accountType)
    }
}
