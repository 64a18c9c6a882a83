/*
 * Parcelable event with no fields: its parcel form is one marker int, which the Creator checks
 * when it rebuilds the event.
 */
package com.dn.drivenow.event.action

import android.os.Parcel
import android.os.Parcelable

class ShowMainMenuEvent : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {

        @JvmField
        val CREATOR = Creator()
    }

    class Creator : Parcelable.Creator<ShowMainMenuEvent> {

        override fun createFromParcel(parcel: Parcel): ShowMainMenuEvent? {
            // A zero marker gives null, so only a nonzero int, such as the 1 that writeToParcel
            // writes, recreates the event.
            return if (parcel.readInt() != 0) ShowMainMenuEvent() else null
        }

        override fun newArray(i: Int): Array<ShowMainMenuEvent?> = arrayOfNulls(i)
    }
}
