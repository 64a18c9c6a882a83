/*
 * Wraps an optional transmission value, mapped from the JSON key id by Gson, for Android parcel
 * transfer. The parcel holds a 0 int for null, or a 1 followed by the enum constant's name.
 */
package com.dn.drivenow.appkit.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SxDnTransmissionType(@SerializedName("id") var identifier: SxDnTransmissionTypeValue? = null) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (this.identifier != null) {
            parcel.writeInt(1)
            parcel.writeString(this.identifier!!.name)
        } else {
            parcel.writeInt(0)
        }

    }

    class Creator : Parcelable.Creator<SxDnTransmissionType> {
        override fun createFromParcel(parcel: Parcel): SxDnTransmissionType {
            // A 0 marker yields a null identifier; a stored name absent from
            // SxDnTransmissionTypeValue makes valueOf throw.
            return SxDnTransmissionType(if (parcel.readInt() != 0) SxDnTransmissionTypeValue.valueOf(parcel.readString()) else null)
        }

        override fun newArray(size: Int): Array<SxDnTransmissionType?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
