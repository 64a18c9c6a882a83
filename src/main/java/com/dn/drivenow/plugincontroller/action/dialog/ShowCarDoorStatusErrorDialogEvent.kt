/*
 * A Parcelable event that carries one error message. writeToParcel writes only that string, and
 * the Parcel constructor reads it back in the same order. CREATOR is the static factory Android
 * uses to rebuild instances and arrays.
 */
package com.dn.drivenow.plugincontroller.action.dialog

import android.os.Parcel
import android.os.Parcelable

data class ShowCarDoorStatusErrorDialogEvent(val message: String) : Parcelable {
    /**
     * readString() may return null; the !! then throws NullPointerException rather than build an
     * event with a null message.
     */
    constructor(source: Parcel) : this(
        source.readString()!!
    )

    override fun describeContents() = 0

    /**
     * Writes exactly one field; any new field must be written and read in the same order on both
     * sides.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(message)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<ShowCarDoorStatusErrorDialogEvent> =
            object : Parcelable.Creator<ShowCarDoorStatusErrorDialogEvent> {
                override fun createFromParcel(source: Parcel): ShowCarDoorStatusErrorDialogEvent =
                    ShowCarDoorStatusErrorDialogEvent(source)

                override fun newArray(size: Int): Array<ShowCarDoorStatusErrorDialogEvent?> =
                    arrayOfNulls(size)
            }
    }
}
