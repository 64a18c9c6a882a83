/*
 * Parcelable data class event holding an account type and a manual-selection flag, which defaults
 * to false.
 */
package com.dn.drivenow.event.sticky

import android.os.Parcel
import android.os.Parcelable

import com.dn.drivenow.appkit.model.SxDnAccountType

data class AccountSelectedEvent(val accountType: SxDnAccountType,
                                val isManualSelection: Boolean = false) : Parcelable {

    /**
     * Reads the fields in the order writeToParcel writes them: the account type first, then one
     * byte where any non-zero value means true.
     */
    constructor(parcel: Parcel) : this(
            parcel.readParcelable(SxDnAccountType::class.java.classLoader),
            parcel.readByte() != 0.toByte()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Here the account type is written as a Parcelable, not by name as in the dialog events.
        parcel.writeParcelable(accountType, flags)
        parcel.writeByte(if (isManualSelection) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it to Java as the static field that Android looks up.
     */
    companion object CREATOR : Parcelable.Creator<AccountSelectedEvent> {
        override fun createFromParcel(parcel: Parcel): AccountSelectedEvent {
            return AccountSelectedEvent(parcel)
        }

        override fun newArray(size: Int): Array<AccountSelectedEvent?> {
            return arrayOfNulls(size)
        }
    }
}
