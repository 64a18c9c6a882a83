/*
 * Holds the fields of a login response. Gson maps the JSON "token" to auth and "uuid" to
 * customerUUID, and the other fields by their own names. Parcelling writes the five strings in
 * declaration order, and createFromParcel reads them back by position, so reordering either side
 * would swap values.
 */
package com.dn.drivenow.appkit.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SxDnLoginResponse(
        @SerializedName("token") var auth: String? = null,
        var transactionId: String? = null,
        @SerializedName("uuid") var customerUUID: String? = null,
        var sessionId: String? = null,
        var message: String? = null
) : Parcelable {

    /**
     * Null strings are written as null and read back as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(auth)
        dest.writeString(transactionId)
        dest.writeString(customerUUID)
        dest.writeString(sessionId)
        dest.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SxDnLoginResponse> {
        override fun createFromParcel(parcel: Parcel): SxDnLoginResponse {
            return SxDnLoginResponse(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<SxDnLoginResponse?> {
            return arrayOfNulls(size)
        }
    }

}
