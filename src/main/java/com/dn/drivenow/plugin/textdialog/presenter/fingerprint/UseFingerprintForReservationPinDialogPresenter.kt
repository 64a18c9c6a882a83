/*
 * Offers to use fingerprint for the reservation PIN, with three choices. Yes posts a
 * BiometricAuthenticationDoRunEvent and tracks the set click. Cancel and "don't ask again" both go
 * through onDismissAction, which closes the PIN entry section, and the latter also stores the
 * device-wide opt-out. Each choice records its own PinEntryTracking click.
 */
package com.dn.drivenow.plugin.textdialog.presenter.fingerprint

import com.dn.drivenow.DnApplication
import com.dn.drivenow.R
import com.dn.drivenow.base.DnResources
import com.dn.drivenow.persistence.DnDevicePreferences
import com.dn.drivenow.plugincontroller.BiometricAuthenticationDoRunEvent
import com.dn.drivenow.tracking.PinEntryTracking
import com.dn.drivenow.util.closePinEntrySection

class UseFingerprintForReservationPinDialogPresenter(resources: DnResources)
    : FingerprintTextDialogResourceBasedPresenter(resources) {

    override fun getTitleResId() = R.string.dialog_fingerprint_authentication_no_id_pop_up_title_text

    override fun getMainText(): String = getStringResource(R.string.dialog_fingerprint_authentication_no_id_pop_up_subtitle_text)

    override fun getPositiveTextResId() = R.string.word_yes

    override fun getNegativeTextResId() = R.string.word_cancel

    override fun getNeutralTextResId() = R.string.dialog_dont_ask_me_again

    override fun doPositiveAction() {
        postEvent(BiometricAuthenticationDoRunEvent("store_finger_print", true))
        PinEntryTracking.trackBiometricAuthenticationSetClick()
    }

    override fun doNegativeAction() {
        onDismissAction()
        PinEntryTracking.trackBiometricAuthenticationCancelClick()
    }

    override fun doNeutralAction() {
        // The opt-out is written before dismissing, so it is stored even though the section then
        // closes.
        DnDevicePreferences.getInstance(DnApplication.getInstance()).dontAskAgainFingerprintReservationPin = true
        onDismissAction()
        PinEntryTracking.trackBiometricAuthenticationSkipClick()
    }

    /**
     * Unlike the enroll dialog, dismissing here always closes the PIN entry section, with no
     * menu-origin check.
     */
    override fun onDismissAction() {
        closePinEntrySection()
    }

    override fun getViewTrackingName() = "/dialog_use_fingerprint_for_reservation_pin"
}
