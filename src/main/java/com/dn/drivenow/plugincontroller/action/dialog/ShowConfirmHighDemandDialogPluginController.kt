/*
 * Subscribes to high-demand confirmation events and routes each through the single-fragment base
 * controller to a TextDialogFragment. Every event passes the display check. The dialog stays off
 * the back stack.
 */
package com.dn.drivenow.plugincontroller.action.dialog

import com.dn.drivenow.plugin.textdialog.TextDialogFragment
import com.dn.drivenow.plugin.textdialog.presenter.TextDialogPresenterFactory
import com.draledor.common.eventbus.plugincontroller.SxSingleFragmentPluginController

import org.greenrobot.eventbus.Subscribe

class ShowConfirmHighDemandDialogPluginController :
    SxSingleFragmentPluginController<ShowConfirmHighDemandDialogEvent, TextDialogFragment>(
        TextDialogFragment::class.java
    ) {

    @Subscribe
    fun onEvent(event: ShowConfirmHighDemandDialogEvent) {
        // Passes the event to the base controller, which uses the overrides below to decide on and
        // build the dialog.
        super.onCapturedEvent(event)
    }

    override fun shouldBeAddedToBackStack(): Boolean = false

    override fun shouldDisplayFragment(event: ShowConfirmHighDemandDialogEvent): Boolean = true

    override fun createFragment(event: ShowConfirmHighDemandDialogEvent): TextDialogFragment {
        // The CONFIRM_HIGH_DEMAND presenter type picks the dialog content, and the whole event is
        // passed along as its data.
        return TextDialogFragment.newInstance(TextDialogPresenterFactory.Type.CONFIRM_HIGH_DEMAND, event)
    }
}
