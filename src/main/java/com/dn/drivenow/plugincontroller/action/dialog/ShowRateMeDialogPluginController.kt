/*
 * Subscribes to rate-me dialog events and shows a RateMeDialogFragment through the single-fragment
 * base controller. It accepts every event and keeps the dialog off the back stack.
 */
package com.dn.drivenow.plugincontroller.action.dialog

import com.dn.drivenow.plugin.rateme.RateMeDialogFragment
import com.dn.drivenow.plugin.rateme.RateMePlugin
import com.draledor.common.eventbus.plugincontroller.SxSingleFragmentPluginController

import org.greenrobot.eventbus.Subscribe

class ShowRateMeDialogPluginController :
    SxSingleFragmentPluginController<ShowRateMeDialogEvent, RateMeDialogFragment>(RateMeDialogFragment::class.java) {

    @Subscribe
    fun onEvent(event: ShowRateMeDialogEvent) {
        super.onCapturedEvent(event)
    }

    override fun shouldBeAddedToBackStack(): Boolean = false

    override fun shouldDisplayFragment(event: ShowRateMeDialogEvent): Boolean = true

    override fun createFragment(event: ShowRateMeDialogEvent): RateMeDialogFragment {
        // The event's contents are ignored; RateMePlugin builds the fragment without arguments.
        return RateMePlugin.createFragment()
    }
}
