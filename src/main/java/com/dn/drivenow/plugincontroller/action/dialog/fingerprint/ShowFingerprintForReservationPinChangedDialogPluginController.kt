/*
 * Shows the text dialog for a changed fingerprint for the reservation PIN. The event comes through
 * the greenrobot EventBus, and the base controller gets the dialog type and display flags from
 * this class.
 */
package com.dn.drivenow.plugincontroller.action.dialog.fingerprint

import com.dn.drivenow.event.action.dialog.ShowChangedFingerprintForReservationPinDialogEvent
import com.dn.drivenow.plugin.textdialog.TextDialogFragment
import com.dn.drivenow.plugin.textdialog.presenter.TextDialogPresenterFactory
import com.draledor.common.eventbus.plugincontroller.SxSingleFragmentPluginController
import org.greenrobot.eventbus.Subscribe

class ShowFingerprintForReservationPinChangedDialogPluginController :
        SxSingleFragmentPluginController<ShowChangedFingerprintForReservationPinDialogEvent, TextDialogFragment>(TextDialogFragment::class.java) {

    @Subscribe
    fun onEvent(event: ShowChangedFingerprintForReservationPinDialogEvent) {
        super.onCapturedEvent(event)
    }

    override fun createFragment(event: ShowChangedFingerprintForReservationPinDialogEvent): TextDialogFragment {
        // The event's contents are not used; only the presenter type selects the dialog.
        return TextDialogFragment.newInstance(TextDialogPresenterFactory.Type.CHANGED_FINGERPRINT_FOR_RESERVATION_PIN)
    }

    /**
     * shouldDisplayFragment is not overridden here, unlike the disable, enroll and use dialogs, so
     * the base class decides.
     */
    override fun shouldBeAddedToBackStack(): Boolean {
        return false
    }
}
