/*
 * Shows a PinResponseDialogFragment for each ShowReservationPinResponseDialogEvent posted on the
 * EventBus by handing the event to the inherited onCapturedEvent, while the overrides supply the
 * fragment and display settings.
 */
package com.dn.drivenow.plugincontroller.action.dialog

import com.dn.drivenow.plugin.textdialog.PinResponseDialogFragment
import com.draledor.common.eventbus.plugincontroller.SxSingleFragmentPluginController
import org.greenrobot.eventbus.Subscribe

class ShowReservationPinResponseDialogPluginController : SxSingleFragmentPluginController<ShowReservationPinResponseDialogEvent, PinResponseDialogFragment>(PinResponseDialogFragment::class.java) {

    override fun createFragment(event: ShowReservationPinResponseDialogEvent): PinResponseDialogFragment {
        // The event itself becomes the fragment's payload, next to the presenter type it carries.
        return PinResponseDialogFragment.newInstance(event.type, event)
    }

    override fun shouldDisplayFragment(event: ShowReservationPinResponseDialogEvent): Boolean {
        // Every event is accepted, so nothing is filtered here.
        return true
    }

    override fun shouldBeAddedToBackStack(): Boolean {
        return false
    }

    @Subscribe
    fun onEvent(event: ShowReservationPinResponseDialogEvent) {
        super.onCapturedEvent(event)
    }
}
