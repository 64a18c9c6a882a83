/*
 * Shows the door status error message taken from a ShowCarDoorStatusErrorDialogEvent item. Whether
 * the user confirms or dismisses, it closes the PIN entry section and then the open door section.
 */
package com.dn.drivenow.plugin.textdialog.presenter

import android.os.Parcelable

import com.dn.drivenow.R
import com.dn.drivenow.base.DnResources
import com.dn.drivenow.plugincontroller.action.dialog.ShowCarDoorStatusErrorDialogEvent
import com.dn.drivenow.util.closeOpenDoorSection
import com.dn.drivenow.util.closePinEntrySection

class CarDoorStatusErrorDialogPresenter(resources: DnResources)
    : TextDialogPresenterResourceBased(resources) {

    private lateinit var message: String

    override fun doPositiveAction() {
        closePinEntrySection()
        closeOpenDoorSection()
    }

    override fun onDismissAction() {
        // Dismissal routes to the positive action, so closing the dialog any way leaves the UI in
        // the same state as pressing OK.
        doPositiveAction()
    }

    override fun getViewTrackingName(): String {
        return ""
    }

    override fun getTitleResId(): Int {
        return R.string.dialog_open_door_hint_error_request_title_text
    }

    override fun getMainText(): String {
        return message
    }

    override fun getNegativeTextResId(): Int {
        return ERROR_RESOURCE
    }

    override fun getPositiveTextResId(): Int {
        return R.string.word_ok
    }

    override fun setItem(item: Parcelable) {
        // A safe cast is used here: an item of another type, or an event whose message is null,
        // leaves message unassigned. Because message is lateinit, a later getMainText then throws
        // UninitializedPropertyAccessException.
        val e = item as? ShowCarDoorStatusErrorDialogEvent
        e?.message?.let {
            message = it
        }
    }
}
