/*
 * Shows a dialog telling the user that the fingerprint identity was modified, with OK as its only
 * action of its own.
 */
package com.dn.drivenow.plugin.textdialog.presenter.fingerprint

import com.dn.drivenow.R
import com.dn.drivenow.base.DnResources

class ChangedFingerprintForReservationPinDialogPresenter(resources: DnResources)
    : FingerprintTextDialogResourceBasedPresenter(resources) {

    override fun getTitleResId() = R.string.dialog_fingerprint_authentication_id_modified_title_text

    override fun getMainText(): String = getStringResource(R.string.dialog_fingerprint_authentication_id_modified_subtitle_text)

    override fun getPositiveTextResId() = R.string.word_ok

    /**
     * Returns ERROR_RESOURCE in place of a string id for the negative button.
     */
    override fun getNegativeTextResId() = ERROR_RESOURCE

    /**
     * Empty, so OK adds no action here.
     */
    override fun doPositiveAction() {}

    override fun getViewTrackingName() = "/dialog_changed_fingerprint_for_reservation_pin"
}
