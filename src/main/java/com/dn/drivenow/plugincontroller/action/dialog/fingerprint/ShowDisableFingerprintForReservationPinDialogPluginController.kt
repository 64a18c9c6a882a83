/*
 * Shows the text dialog for disabling fingerprint use with the reservation PIN. The greenrobot
 * EventBus delivers the event to this controller, which forwards it to the single-fragment base
 * controller and supplies the dialog type and display flags.
 */
package com.dn.drivenow.plugincontroller.action.dialog.fingerprint

import com.dn.drivenow.event.action.dialog.ShowDisableFingerprintForReservationPinDialogEvent
import com.dn.drivenow.plugin.textdialog.TextDialogFragment
import com.dn.drivenow.plugin.textdialog.presenter.TextDialogPresenterFactory
import com.draledor.common.eventbus.plugincontroller.SxSingleFragmentPluginController
import org.greenrobot.eventbus.Subscribe

class ShowDisableFingerprintForReservationPinDialogPluginController :
        SxSingleFragmentPluginController<ShowDisableFingerprintForReservationPinDialogEvent, TextDialogFragment>(TextDialogFragment::class.java) {

    /**
     * Greenrobot EventBus calls this for each posted event of this type while this controller is
     * registered.
     */
    @Subscribe
    fun onEvent(event: ShowDisableFingerprintForReservationPinDialogEvent) {
        super.onCapturedEvent(event)
    }

    /**
     * Only the presenter type reaches the dialog; the event itself is not passed on.
     */
    override fun createFragment(event: ShowDisableFingerprintForReservationPinDialogEvent): TextDialogFragment {
        return TextDialogFragment.newInstance(TextDialogPresenterFactory.Type.DISABLE_FINGERPRINT_FOR_RESERVATION_PIN)
    }

    override fun shouldBeAddedToBackStack(): Boolean {
        return false
    }

    /**
     * Always true, so no event of this type is turned away here.
     */
    override fun shouldDisplayFragment(event: ShowDisableFingerprintForReservationPinDialogEvent): Boolean {
        return true
    }
}
