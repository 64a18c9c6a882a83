/*
 * Groups a user's private and business account items, which Gson maps from the JSON keys "private"
 * and "business", and makes the pair Parcelable.
 */
package com.dn.drivenow.appkit.model.crm.user

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SxDnAccounts(
    @SerializedName("private") val privateAccount: List<SxDnAccountItem>?,
    @SerializedName("business") val businessAccount: List<SxDnAccountItem>?
) : Parcelable {
    /**
     * Reads the two lists in the same order that writeToParcel writes them, building each element
     * with SxDnAccountItem's CREATOR. A list written as null by writeTypedList comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(SxDnAccountItem),
        parcel.createTypedArrayList(SxDnAccountItem)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(privateAccount)
        parcel.writeTypedList(businessAccount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SxDnAccounts> {
        override fun createFromParcel(parcel: Parcel): SxDnAccounts {
            return SxDnAccounts(parcel)
        }

        override fun newArray(size: Int): Array<SxDnAccounts?> {
            return arrayOfNulls(size)
        }
    }
}
