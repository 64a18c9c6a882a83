/*
 * Creates a text dialog fragment for a caller-chosen presenter type and an optional Parcelable
 * item, and forwards both unchanged to fillInInstance together with the new instance.
 */
package com.dn.drivenow.plugin.textdialog

import android.os.Parcelable

import com.dn.drivenow.plugin.textdialog.presenter.TextDialogPresenterFactory

class PinResponseDialogFragment : TextDialogFragment() {

    companion object {
        fun newInstance(
            type: TextDialogPresenterFactory.Type,
            item: Parcelable?
        ): PinResponseDialogFragment {
            val f = PinResponseDialogFragment()

            fillInInstance(f, type, item)

            return f
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
