/*
 * Pairs a required account type with a tracking flag and copies both through a Parcel by hand.
 */
package com.dn.drivenow.event.action.deeplink

import android.os.Parcel
import android.os.Parcelable
import com.dn.drivenow.appkit.model.SxDnAccountType

data class DeepLinkToLastTripsEvent(
    val accountType: SxDnAccountType,
    val shouldTrack: Boolean
) : Parcelable {
    /**
     * Reads fields in the order writeToParcel writes them: account type first, then one byte where
     * any non-zero value means true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(SxDnAccountType::class.java.classLoader),
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(accountType, flags)
        // Booleans travel as a byte: true is written as 1, false as 0.
        parcel.writeByte(if (shouldTrack) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DeepLinkToLastTripsEvent> {
        override fun createFromParcel(parcel: Parcel): DeepLinkToLastTripsEvent {
            return DeepLinkToLastTripsEvent(parcel)
        }

        override fun newArray(size: Int): Array<DeepLinkToLastTripsEvent?> {
            return arrayOfNulls(size)
        }
    }
}
