/*
 * Relays ShowCar2GoDownloadDialogEvent from the EventBus to the base class's onCapturedEvent.
 * createFragment builds a TextDialogFragment for the CAR2GO_DOWNLOAD_APP presenter type. The
 * back-stack and display answers are both fixed.
 */
package com.dn.drivenow.plugincontroller.action.dialog

import com.dn.drivenow.event.action.dialog.ShowCar2GoDownloadDialogEvent
import com.dn.drivenow.plugin.textdialog.TextDialogFragment
import com.dn.drivenow.plugin.textdialog.presenter.TextDialogPresenterFactory
import com.draledor.common.eventbus.plugincontroller.SxSingleFragmentPluginController
import org.greenrobot.eventbus.Subscribe

class ShowCar2GoDownloadDialogPluginController :
        SxSingleFragmentPluginController<ShowCar2GoDownloadDialogEvent, TextDialogFragment>(TextDialogFragment::class.java) {

    @Subscribe
    fun onEvent(event: ShowCar2GoDownloadDialogEvent) = super.onCapturedEvent(event)

    override fun createFragment(event: ShowCar2GoDownloadDialogEvent): TextDialogFragment {
        // event.car goes to the fragment along with the type, so the presenter for this type gets
        // the car the event names.
        return TextDialogFragment.newInstance(TextDialogPresenterFactory.Type.CAR2GO_DOWNLOAD_APP, event.car)
    }

    override fun shouldBeAddedToBackStack(): Boolean {
        return false
    }

    /**
     * True for every event; no event is filtered out here.
     */
    override fun shouldDisplayFragment(event: ShowCar2GoDownloadDialogEvent): Boolean {
        return true
    }
}
