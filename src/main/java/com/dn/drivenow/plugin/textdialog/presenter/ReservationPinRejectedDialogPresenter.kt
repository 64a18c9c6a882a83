/*
 * Shows a rejected reservation PIN with a single OK button. The body text is the message of the
 * ShowReservationPinResponseDialogEvent given to setItem, and the positive action is empty.
 */
package com.dn.drivenow.plugin.textdialog.presenter

import android.os.Parcelable
import com.dn.drivenow.R
import com.dn.drivenow.base.DnResources
import com.dn.drivenow.plugincontroller.action.dialog.ShowReservationPinResponseDialogEvent

class ReservationPinRejectedDialogPresenter(resources: DnResources) : TextDialogPresenterResourceBased(resources) {

    lateinit var event: ShowReservationPinResponseDialogEvent

    override fun getTitleResId(): Int {
        return R.string.dialog_reservation_pin_rejected_title_text
    }

    override fun getPositiveTextResId(): Int {
        return R.string.word_ok
    }

    override fun getMainText(): String? {
        // This throws UninitializedPropertyAccessException if setItem has not yet received a
        // ShowReservationPinResponseDialogEvent, and a null message is passed through as is.
        return event.message
    }

    override fun getNegativeTextResId(): Int {
        return ERROR_RESOURCE
    }

    override fun setItem(item: Parcelable) {
        if (item is ShowReservationPinResponseDialogEvent) {
            event = item
        }
    }

    override fun getViewTrackingName(): String {
        return "/dialog_reservation_pin_rejected"
    }

    override fun doPositiveAction() {
    }

}
