/*
 * Reports whether a call succeeded via Successable and travels in Android parcels as one byte.
 */
package com.dn.drivenow.appkit.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Success marker
 *
 * @param success boolean indicating the success of a call
 */
data class SxDnSuccessableResponse(private val success: Boolean) : Successable, Parcelable {
    /**
     * Any nonzero byte becomes true, matching the 1 or 0 that writeToParcel emits.
     */
    constructor(parcel: Parcel) : this(parcel.readByte() != 0.toByte()) {
    }

    override fun isSuccess(): Boolean {
        return success
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (success) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * to rebuild parcels.
     */
    companion object CREATOR : Parcelable.Creator<SxDnSuccessableResponse> {
        override fun createFromParcel(parcel: Parcel): SxDnSuccessableResponse {
            return SxDnSuccessableResponse(parcel)
        }

        override fun newArray(size: Int): Array<SxDnSuccessableResponse?> {
            return arrayOfNulls(size)
        }
    }
}
