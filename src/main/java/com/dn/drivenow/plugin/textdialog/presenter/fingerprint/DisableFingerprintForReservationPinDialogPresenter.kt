/*
 * Asks the user to confirm turning off fingerprint use for the reservation PIN. On Yes it posts a
 * CustomerPinDoClearEvent and records the disable click, while Cancel keeps the inherited
 * behavior.
 */
package com.dn.drivenow.plugin.textdialog.presenter.fingerprint

import com.dn.drivenow.R
import com.dn.drivenow.base.DnResources
import com.dn.drivenow.plugincontroller.CustomerPinDoClearEvent
import com.dn.drivenow.tracking.PinEntryTracking

class DisableFingerprintForReservationPinDialogPresenter(resources: DnResources)
    : FingerprintTextDialogResourceBasedPresenter(resources) {

    override fun getTitleResId() = R.string.dialog_fingerprint_authentication_remove_id_title_text

    override fun getMainText(): String = getStringResource(R.string.dialog_fingerprint_authentication_remove_id_subtitle_text)

    override fun getPositiveTextResId() = R.string.word_yes

    override fun getNegativeTextResId() = R.string.word_cancel

    override fun doPositiveAction() {
        // The clearing itself belongs to whoever handles CustomerPinDoClearEvent, since this
        // presenter only posts it.
        postEvent(CustomerPinDoClearEvent())
        PinEntryTracking.trackBiometricAuthenticationDisableClick()
    }

    override fun getViewTrackingName() = "/dialog_disable_fingerprint_for_reservation_pin"
}
