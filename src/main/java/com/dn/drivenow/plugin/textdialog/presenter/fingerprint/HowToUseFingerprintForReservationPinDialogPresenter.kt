/*
 * Shows a dialog explaining how to use fingerprint for the reservation PIN. OK is the positive
 * button and ERROR_RESOURCE stands for the negative one.
 */
package com.dn.drivenow.plugin.textdialog.presenter.fingerprint

import com.dn.drivenow.DnApplication
import com.dn.drivenow.R
import com.dn.drivenow.base.DnResources
import com.dn.drivenow.persistence.DnDevicePreferences

class HowToUseFingerprintForReservationPinDialogPresenter(resources: DnResources)
    : FingerprintTextDialogResourceBasedPresenter(resources) {

    override fun getTitleResId() = R.string.dialog_fingerprint_authentication_no_id_menu_title_text

    override fun getMainText(): String = getStringResource(R.string.dialog_fingerprint_authentication_no_id_menu_subtitle_text)

    override fun getPositiveTextResId() = R.string.word_ok

    override fun getNegativeTextResId() = ERROR_RESOURCE

    override fun doPositiveAction() {
        // Clears the opt-out set by the enroll and use dialogs' neutral buttons, so after OK the
        // flag reads false again.
        DnDevicePreferences.getInstance(DnApplication.getInstance()).dontAskAgainFingerprintReservationPin = false
    }

    override fun getViewTrackingName() = "/dialog_how_to_use_fingerprint_for_reservation_pin"
}
