/*
 * Shows the text dialog that explains how to use a fingerprint for the reservation PIN. A posted
 * event reaches onEvent and is forwarded to the single-fragment base controller.
 */
package com.dn.drivenow.plugincontroller.action.dialog.fingerprint

import com.dn.drivenow.event.action.dialog.ShowHowToUseFingerprintForReservationPinDialogEvent
import com.dn.drivenow.plugin.textdialog.TextDialogFragment
import com.dn.drivenow.plugin.textdialog.presenter.TextDialogPresenterFactory
import com.draledor.common.eventbus.plugincontroller.SxSingleFragmentPluginController
import org.greenrobot.eventbus.Subscribe

class ShowHowToUseFingerprintForReservationPinDialogPluginController :
        SxSingleFragmentPluginController<ShowHowToUseFingerprintForReservationPinDialogEvent, TextDialogFragment>(TextDialogFragment::class.java) {

    @Subscribe
    fun onEvent(event: ShowHowToUseFingerprintForReservationPinDialogEvent) {
        super.onCapturedEvent(event)
    }

    override fun createFragment(event: ShowHowToUseFingerprintForReservationPinDialogEvent): TextDialogFragment {
        // The event is ignored here; the presenter type alone picks the dialog.
        return TextDialogFragment.newInstance(TextDialogPresenterFactory.Type.HOW_TO_USE_FINGERPRINT_FOR_RESERVATION_PIN)
    }

    /**
     * shouldDisplayFragment keeps the base class behaviour, unlike the controllers that force it
     * to true.
     */
    override fun shouldBeAddedToBackStack(): Boolean {
        return false
    }
}
