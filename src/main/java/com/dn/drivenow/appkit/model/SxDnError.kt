/*
 * Describes an error with a code, detail, message and failed-check payload, mapped from JSON keys
 * through Gson, and carries it across parcels. The attached exception is @Transient, so Gson skips
 * it. writeToParcel does not write it either, so it is null after a parcel round trip.
 */
package com.dn.drivenow.appkit.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class SxDnError(
        @SerializedName("code") var errorCode: Int? = 0,
        @SerializedName("codeDetail") var errorCodeDetail: String? = null,
        @SerializedName("message") var errorMessage: String? = null,
        @SerializedName("payload") var failedChecksGroup: SxDnFailedChecksGroup? = null
) : Parcelable {

    @Transient
    var exception: Throwable? = null

    constructor(parcel: Parcel) : this(
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readString(),
            parcel.readString(),
            parcel.readParcelable(SxDnFailedChecksGroup::class.java.classLoader)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(errorCode)
        parcel.writeString(errorCodeDetail)
        parcel.writeString(errorMessage)
        parcel.writeParcelable(failedChecksGroup, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SxDnError> {
        override fun createFromParcel(parcel: Parcel): SxDnError {
            return SxDnError(parcel)
        }

        override fun newArray(size: Int): Array<SxDnError?> {
            return arrayOfNulls(size)
        }
    }
}
