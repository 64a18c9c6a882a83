/*
 * Wraps an optional special offer value, read from the JSON key id by Gson, and passes it through
 * Android parcels. Null is encoded as a single 0 int; otherwise a 1 is followed by the enum
 * constant's name.
 */
package com.dn.drivenow.appkit.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SxDnSpecialOfferType(@SerializedName("id") var identifier: SxDnSpecialOfferTypeValue? = null) : Parcelable {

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

    class Creator : Parcelable.Creator<SxDnSpecialOfferType> {
        override fun createFromParcel(parcel: Parcel): SxDnSpecialOfferType {
            // Reads the marker first; a name that matches no constant makes valueOf throw.
            return SxDnSpecialOfferType(if (parcel.readInt() != 0) SxDnSpecialOfferTypeValue.valueOf(parcel.readString()) else null)
        }

        override fun newArray(size: Int): Array<SxDnSpecialOfferType?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
