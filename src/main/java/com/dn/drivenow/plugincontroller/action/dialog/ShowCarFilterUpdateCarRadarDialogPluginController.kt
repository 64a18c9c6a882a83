/*
 * Relays ShowCarFilterUpdateCarRadarDialogEvent from the EventBus to the base class's
 * onCapturedEvent. createFragment builds a TextDialogFragment for the
 * CONFIRM_CAR_FILTER_UPDATE_CAR_RADAR presenter type. This controller does not override
 * shouldDisplayFragment, so the base class decides whether the dialog is shown.
 */
package com.dn.drivenow.plugincontroller.action.dialog

import com.dn.drivenow.event.action.dialog.ShowCarFilterUpdateCarRadarDialogEvent
import com.dn.drivenow.plugin.textdialog.TextDialogFragment
import com.dn.drivenow.plugin.textdialog.presenter.TextDialogPresenterFactory
import com.draledor.common.eventbus.plugincontroller.SxSingleFragmentPluginController
import org.greenrobot.eventbus.Subscribe

class ShowCarFilterUpdateCarRadarDialogPluginController :
        SxSingleFragmentPluginController<ShowCarFilterUpdateCarRadarDialogEvent, TextDialogFragment>(TextDialogFragment::class.java) {

    @Subscribe
    fun onEvent(event: ShowCarFilterUpdateCarRadarDialogEvent) = super.onCapturedEvent(event)

    override fun createFragment(event: ShowCarFilterUpdateCarRadarDialogEvent): TextDialogFragment {
        // Only the presenter type is passed; the event's fields are not read.
        return TextDialogFragment.newInstance(TextDialogPresenterFactory.Type.CONFIRM_CAR_FILTER_UPDATE_CAR_RADAR)
    }

    override fun shouldBeAddedToBackStack(): Boolean {
        return false
    }
}
