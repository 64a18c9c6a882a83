/*
 * Relays ShowCar2GoOpenDialogEvent from the EventBus to the base class's onCapturedEvent.
 * createFragment builds a TextDialogFragment for the CAR2GO_OPEN_APP presenter type and passes it
 * the event's car. The back-stack and display answers are constants.
 */
package com.dn.drivenow.plugincontroller.action.dialog

import com.dn.drivenow.event.action.dialog.ShowCar2GoOpenDialogEvent
import com.dn.drivenow.plugin.textdialog.TextDialogFragment
import com.dn.drivenow.plugin.textdialog.presenter.TextDialogPresenterFactory
import com.draledor.common.eventbus.plugincontroller.SxSingleFragmentPluginController
import org.greenrobot.eventbus.Subscribe

class ShowCar2GoOpenDialogPluginController :
        SxSingleFragmentPluginController<ShowCar2GoOpenDialogEvent, TextDialogFragment>(TextDialogFragment::class.java) {

    @Subscribe
    fun onEvent(event: ShowCar2GoOpenDialogEvent) = super.onCapturedEvent(event)

    override fun createFragment(event: ShowCar2GoOpenDialogEvent): TextDialogFragment {
        // The car from the event is the only data handed on; the presenter type fixes everything
        // else.
        return TextDialogFragment.newInstance(TextDialogPresenterFactory.Type.CAR2GO_OPEN_APP, event.car)
    }

    override fun shouldBeAddedToBackStack(): Boolean {
        return false
    }

    /**
     * Returns true whatever the event holds.
     */
    override fun shouldDisplayFragment(event: ShowCar2GoOpenDialogEvent): Boolean {
        return true
    }
}
