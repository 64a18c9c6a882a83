/*
 * Wraps an optional fuel type value that Gson fills from the JSON field "id". When set, the value
 * travels through a Parcel as its enum constant name, which createFromParcel turns back with
 * valueOf.
 */
package com.dn.drivenow.appkit.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SxDnFuelType(
        @SerializedName("id") var identifier: SxDnFuelTypeValue? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null identifier writes only the 0 flag, so reading it back yields null.
        identifier?.let {
            dest.writeInt(1)
            dest.writeString(it.name)
        } ?: dest.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SxDnFuelType> {
        override fun createFromParcel(parcel: Parcel): SxDnFuelType {
            // The enum name is only present when the preceding flag is set
            return SxDnFuelType(if (parcel.readInt() != 0) SxDnFuelTypeValue.valueOf(parcel.readString()) else null)
        }

        override fun newArray(size: Int): Array<SxDnFuelType?> {
            return arrayOfNulls(size)
        }
    }
}
