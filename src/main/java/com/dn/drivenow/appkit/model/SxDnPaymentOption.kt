/*
 * A payment option that can be passed through a Parcel. Its nullable selected flag is written as
 * one or two ints so that null survives the round trip.
 */
package com.dn.drivenow.appkit.model

import android.os.Parcel
import android.os.Parcelable

data class SxDnPaymentOption(val id: String,
                             val title: String,
                             val subtitle: String,
                             val details: String?,
                             val selected: Boolean?) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(id)
        writeString(title)
        writeString(subtitle)
        writeString(details)
        // A null selected value becomes a single 0. A set value becomes 1 followed by 1 for true
        // or 0 for false, so false writes 1, 0.
        if (selected == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (selected) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SxDnPaymentOption> {

            // Reads in the order writeToParcel wrote. The second readInt for selected runs only
            // when the first flag is nonzero.
            override fun createFromParcel(`in`: Parcel) = `in`.run {
                SxDnPaymentOption(
                        readString(),
                        readString(),
                        readString(),
                        readString(),
                        if (readInt() == 0) null else readInt() != 0 // selected
                )
            }

            override fun newArray(size: Int): Array<SxDnPaymentOption?> = arrayOfNulls(size)
        }
    }
}
