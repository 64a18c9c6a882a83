/*
 * Shows the text dialog that offers fingerprint use for the reservation PIN. While that dialog is
 * attached, it also keeps a sticky marker event on the bus. onAttach posts the marker and onDetach
 * removes it, so subscribers that register later can tell whether the dialog is on screen.
 */
package com.dn.drivenow.plugincontroller.action.dialog.fingerprint

import com.dn.drivenow.event.action.dialog.ShowUseFingerprintForReservationPinDialogEvent
import com.dn.drivenow.event.sticky.UseFingerprintForReservationPinDialogAttachedEvent
import com.dn.drivenow.plugin.textdialog.TextDialogFragment
import com.dn.drivenow.plugin.textdialog.presenter.TextDialogPresenterFactory
import com.draledor.common.eventbus.SxEventBus
import com.draledor.common.eventbus.event.FragmentLifeCycleEvent
import com.draledor.common.eventbus.plugincontroller.SxSingleFragmentPluginController
import org.greenrobot.eventbus.Subscribe

class ShowUseFingerprintForReservationPinDialogPluginController :
        SxSingleFragmentPluginController<ShowUseFingerprintForReservationPinDialogEvent, TextDialogFragment>(TextDialogFragment::class.java) {

    override fun onAttach(event: FragmentLifeCycleEvent) {
        super.onAttach(event)
        // Posted sticky, so subscribers that register after this point still receive the marker
        // until it is removed.
        postSticky(UseFingerprintForReservationPinDialogAttachedEvent())
    }

    override fun onDetach(event: FragmentLifeCycleEvent) {
        super.onDetach(event)
        // Removes the marker by its class. Without this, the sticky marker would still report the
        // dialog as attached after it is gone.
        SxEventBus.removeSticky(UseFingerprintForReservationPinDialogAttachedEvent::class.java)
    }

    @Subscribe
    fun onEvent(event: ShowUseFingerprintForReservationPinDialogEvent) {
        super.onCapturedEvent(event)
    }

    override fun createFragment(event: ShowUseFingerprintForReservationPinDialogEvent): TextDialogFragment {
        return TextDialogFragment.newInstance(TextDialogPresenterFactory.Type.USE_FINGERPRINT_FOR_RESERVATION_PIN)
    }

    override fun shouldBeAddedToBackStack(): Boolean {
        return false
    }

    override fun shouldDisplayFragment(event: ShowUseFingerprintForReservationPinDialogEvent): Boolean {
        // Always true, so every event of this type reaches the dialog.
        return true
    }
}
