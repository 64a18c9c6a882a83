/*
 * Builds the car door status error text dialog, passing the fixed presenter type and the caller's
 * optional item to fillInInstance.
 */
package com.dn.drivenow.plugin.textdialog

import android.app.Dialog
import android.os.Bundle
import android.os.Parcelable

import com.dn.drivenow.plugin.textdialog.presenter.TextDialogPresenterFactory

class CarDoorStatusErrorDialogFragment : TextDialogFragment() {

    companion object {
        fun newInstance(item: Parcelable?): CarDoorStatusErrorDialogFragment {
            val f = CarDoorStatusErrorDialogFragment()

            fillInInstance(f, TextDialogPresenterFactory.Type.CAR_DOOR_STATUS_ERROR, item)

            return f
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val d = super.onCreateDialog(savedInstanceState)
        // Only taps outside the dialog stop closing it; cancellation through the back button keeps
        // whatever the base dialog sets.
        d.setCanceledOnTouchOutside(false)
        return d
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
