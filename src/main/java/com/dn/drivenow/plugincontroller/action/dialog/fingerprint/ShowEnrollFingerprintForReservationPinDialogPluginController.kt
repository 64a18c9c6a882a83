/*
 * Shows the text dialog for enrolling a fingerprint for the reservation PIN. Events arrive through
 * the greenrobot EventBus and are forwarded to the single-fragment base controller, which gets the
 * dialog and its display flags from the overrides here.
 */
package com.dn.drivenow.plugincontroller.action.dialog.fingerprint

import com.dn.drivenow.event.action.dialog.ShowEnrollFingerprintForReservationPinDialogEvent
import com.dn.drivenow.plugin.textdialog.TextDialogFragment
import com.dn.drivenow.plugin.textdialog.presenter.TextDialogPresenterFactory
import com.draledor.common.eventbus.plugincontroller.SxSingleFragmentPluginController
import org.greenrobot.eventbus.Subscribe

class ShowEnrollFingerprintForReservationPinDialogPluginController :
        SxSingleFragmentPluginController<ShowEnrollFingerprintForReservationPinDialogEvent, TextDialogFragment>(TextDialogFragment::class.java) {

    @Subscribe
    fun onEvent(event: ShowEnrollFingerprintForReservationPinDialogEvent) {
        super.onCapturedEvent(event)
    }

    override fun createFragment(event: ShowEnrollFingerprintForReservationPinDialogEvent): TextDialogFragment {
        // Unlike the other reservation PIN dialogs in this package, this one also passes the
        // triggering event to newInstance.
        return TextDialogFragment.newInstance(TextDialogPresenterFactory.Type.ENROLL_FINGERPRINT_FOR_RESERVATION_PIN, event)
    }

    override fun shouldBeAddedToBackStack(): Boolean {
        return false
    }

    override fun shouldDisplayFragment(event: ShowEnrollFingerprintForReservationPinDialogEvent): Boolean {
        // Always true, so every captured event of this type is accepted.
        return true
    }
}
