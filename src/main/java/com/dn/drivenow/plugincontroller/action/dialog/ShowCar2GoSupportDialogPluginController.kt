/*
 * Relays ShowCar2GoSupportDialogEvent from the EventBus to the base class's onCapturedEvent.
 * createFragment returns a TextDialogFragment for the SUPPORT_CAR2GO presenter type. The
 * back-stack and display answers are fixed, so this controller's behaviour never depends on the
 * event's contents.
 */
package com.dn.drivenow.plugincontroller.action.dialog

import com.dn.drivenow.event.action.dialog.ShowCar2GoSupportDialogEvent
import com.dn.drivenow.plugin.textdialog.TextDialogFragment
import com.dn.drivenow.plugin.textdialog.presenter.TextDialogPresenterFactory
import com.draledor.common.eventbus.plugincontroller.SxSingleFragmentPluginController
import org.greenrobot.eventbus.Subscribe

class ShowCar2GoSupportDialogPluginController :
        SxSingleFragmentPluginController<ShowCar2GoSupportDialogEvent, TextDialogFragment>(TextDialogFragment::class.java) {

    @Subscribe
    fun onEvent(event: ShowCar2GoSupportDialogEvent) = super.onCapturedEvent(event)

    override fun createFragment(event: ShowCar2GoSupportDialogEvent): TextDialogFragment {
        // Unlike the download and open dialogs, no car or other payload is passed; only the type
        // is.
        return TextDialogFragment.newInstance(TextDialogPresenterFactory.Type.SUPPORT_CAR2GO)
    }

    override fun shouldBeAddedToBackStack(): Boolean {
        return false
    }

    /**
     * Always true, so no event is filtered out.
     */
    override fun shouldDisplayFragment(event: ShowCar2GoSupportDialogEvent): Boolean {
        return true
    }
}
