/*
 * Holds an account type identifier and a forced flag, serialized by Gson as id and forced, and
 * passes both through a Parcel in a fixed order.
 */
package com.dn.drivenow.appkit.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

open class SxDnAccount @JvmOverloads constructor(
        @SerializedName("id")
        var identifier: SxDnAccountType? = null,

        @SerializedName("forced")
        var isForced: Boolean = false
) : Parcelable {

    /**
     * Reads in the same order writeToParcel writes: first the nested parcelable, which may be
     * null, then one byte, where any nonzero value means forced.
     */
    constructor(parcel: Parcel) : this(
            parcel.readParcelable(SxDnAccountType::class.java.classLoader),
            parcel.readByte() != 0.toByte())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(identifier, flags)
        parcel.writeByte(if (isForced) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SxDnAccount> {
        override fun createFromParcel(parcel: Parcel): SxDnAccount {
            return SxDnAccount(parcel)
        }

        override fun newArray(size: Int): Array<SxDnAccount?> {
            return arrayOfNulls(size)
        }
    }
}
