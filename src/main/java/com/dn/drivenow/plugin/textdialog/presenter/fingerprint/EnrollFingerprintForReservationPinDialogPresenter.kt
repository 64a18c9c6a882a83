/*
 * Prompts the user to enroll a fingerprint for the reservation PIN, and the positive button opens
 * security settings. The event given to setItem decides the rest. When it comes from the menu
 * option, the neutral "don't ask again" button gives way to ERROR_RESOURCE and dismissing leaves
 * the PIN entry section open; otherwise dismissing closes it.
 */
package com.dn.drivenow.plugin.textdialog.presenter.fingerprint

import android.os.Parcelable

import com.dn.drivenow.DnApplication
import com.dn.drivenow.R
import com.dn.drivenow.base.DnResources
import com.dn.drivenow.event.action.OpenSecuritySettingsEvent
import com.dn.drivenow.event.action.dialog.ShowEnrollFingerprintForReservationPinDialogEvent
import com.dn.drivenow.persistence.DnDevicePreferences
import com.dn.drivenow.util.closePinEntrySection

class EnrollFingerprintForReservationPinDialogPresenter(resources: DnResources)
    : FingerprintTextDialogResourceBasedPresenter(resources) {

    /**
     * Must be set through setItem before getNeutralTextResId or onDismissAction runs, or the
     * lateinit access throws UninitializedPropertyAccessException.
     */
    private lateinit var event: ShowEnrollFingerprintForReservationPinDialogEvent

    override fun setItem(item: Parcelable) {
        if (item is ShowEnrollFingerprintForReservationPinDialogEvent) {
            event = item
        }
    }

    override fun getTitleResId() = R.string.dialog_fingerprint_authentication_activate_id_title_text

    override fun getMainText(): String = getStringResource(R.string.dialog_fingerprint_authentication_activate_id_subtitle_text)

    override fun getPositiveTextResId() = R.string.word_settings

    override fun getNegativeTextResId() = R.string.word_cancel

    override fun getNeutralTextResId() = if (event.isComingFromMenuOption) ERROR_RESOURCE else R.string.dialog_dont_ask_me_again

    override fun doPositiveAction() {
        postEvent(OpenSecuritySettingsEvent())
    }

    override fun doNegativeAction() {
        onDismissAction()
    }

    override fun doNeutralAction() {
        // Stores the device-wide opt-out flag, then dismisses the same way as Cancel.
        DnDevicePreferences.getInstance(DnApplication.getInstance()).dontAskAgainFingerprintReservationPin = true
        onDismissAction()
    }

    override fun onDismissAction() {
        if (event.isComingFromMenuOption) return
        closePinEntrySection()
    }

    override fun getViewTrackingName() = "/dialog_enroll_fingerprint_for_reservation_pin"
}
