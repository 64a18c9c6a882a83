/*
 * Relays ShowCarDoorStatusErrorDialogEvent from the EventBus to the base class's onCapturedEvent.
 * createFragment passes the whole event to CarDoorStatusErrorDialogFragment.newInstance, so the
 * message travels with it. Both overrides below are constants written as expression bodies.
 */
package com.dn.drivenow.plugincontroller.action.dialog

import com.dn.drivenow.plugin.textdialog.CarDoorStatusErrorDialogFragment
import com.draledor.common.eventbus.plugincontroller.SxSingleFragmentPluginController
import org.greenrobot.eventbus.Subscribe

class ShowCarDoorStatusErrorDialogPluginController :
    SxSingleFragmentPluginController<ShowCarDoorStatusErrorDialogEvent, CarDoorStatusErrorDialogFragment>(
        CarDoorStatusErrorDialogFragment::class.java
    ) {

    @Subscribe
    fun onEvent(event: ShowCarDoorStatusErrorDialogEvent) = super.onCapturedEvent(event)

    override fun createFragment(event: ShowCarDoorStatusErrorDialogEvent): CarDoorStatusErrorDialogFragment {
        // The event itself is Parcelable, so it is handed over whole instead of being turned into
        // a presenter type and payload.
        return CarDoorStatusErrorDialogFragment.newInstance(event)
    }

    override fun shouldBeAddedToBackStack() = false

    /**
     * True for every event.
     */
    override fun shouldDisplayFragment(event: ShowCarDoorStatusErrorDialogEvent) = true
}
