/*
 * Subscribes to roaming GTC confirmation events and shows a ConfirmGtcDialogFragment for them
 * through the single-fragment base controller. Unlike its sibling controllers, it filters events:
 * the dialog is only built when a car is known, either from the app-wide selection or from the
 * event payload.
 */
package com.dn.drivenow.plugincontroller.action.dialog

import com.dn.drivenow.event.action.dialog.ShowConfirmRoamingGTCDialogEvent
import com.dn.drivenow.plugin.textdialog.ConfirmGtcDialogFragment
import com.dn.drivenow.plugin.textdialog.presenter.TextDialogPresenterFactory
import com.dn.drivenow.util.EventUtils
import com.draledor.common.eventbus.plugincontroller.SxSingleFragmentPluginController

import org.greenrobot.eventbus.Subscribe

class ShowConfirmGTCDialogPluginController :
    SxSingleFragmentPluginController<ShowConfirmRoamingGTCDialogEvent, ConfirmGtcDialogFragment>(
        ConfirmGtcDialogFragment::class.java
    ) {

    @Subscribe
    fun onEvent(event: ShowConfirmRoamingGTCDialogEvent) {
        super.onCapturedEvent(event)
    }

    override fun shouldBeAddedToBackStack(): Boolean = false

    /**
     * Passes if either source names a car. For example, with no car selected and payload.car null,
     * this returns false and no dialog is shown.
     */
    override fun shouldDisplayFragment(event: ShowConfirmRoamingGTCDialogEvent): Boolean =
        EventUtils.isCarSelected() || event.payload.car != null

    override fun createFragment(event: ShowConfirmRoamingGTCDialogEvent): ConfirmGtcDialogFragment {
        // Only the payload, not the whole event, is handed to the fragment.
        return ConfirmGtcDialogFragment.newInstance(TextDialogPresenterFactory.Type.CONFIRM_GTC, event.payload)
    }
}
