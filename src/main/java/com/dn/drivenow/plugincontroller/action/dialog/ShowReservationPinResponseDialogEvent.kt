/*
 * Carries a dialog message and its text dialog presenter type through a Parcel, so the event can
 * travel inside a Bundle or Intent. writeToParcel and createFromParcel must keep the same field
 * order: the message first, then the type's enum name.
 */
package com.dn.drivenow.plugincontroller.action.dialog

import android.os.Parcel
import android.os.Parcelable
import com.dn.drivenow.plugin.textdialog.presenter.TextDialogPresenterFactory

data class ShowReservationPinResponseDialogEvent(val message: String, val type: TextDialogPresenterFactory.Type) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(message)
        // The enum is stored by its name and rebuilt with valueOf, so a name written before a
        // constant is renamed no longer reads back, and valueOf throws.
        parcel.writeString(type.name)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ShowReservationPinResponseDialogEvent> = object : Parcelable.Creator<ShowReservationPinResponseDialogEvent> {

            override fun createFromParcel(parcel: Parcel): ShowReservationPinResponseDialogEvent {
                return ShowReservationPinResponseDialogEvent(parcel.readString(), TextDialogPresenterFactory.Type.valueOf(parcel.readString()))
            }

            override fun newArray(size: Int): Array<ShowReservationPinResponseDialogEvent?> {
                return arrayOfNulls(size)
            }
        }
    }
}
