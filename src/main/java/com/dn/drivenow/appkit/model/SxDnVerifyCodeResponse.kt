/*
 * Carries the result of a code verification call: a success flag, a token, an optional transaction
 * id and a customer id, with Gson mapping the customer id from the JSON key uuid. It implements
 * Successable and is parceled field by field in declaration order.
 */
package com.dn.drivenow.appkit.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SxDnVerifyCodeResponse(
    val success: Boolean,
    val token: String,
    val transactionId: String?,
    @SerializedName("uuid")
    val customerUUID: String?
) : Parcelable, Successable {

    override fun isSuccess(): Boolean {
        return success
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag is stored as a whole int, 1 or 0, and is read back so that any nonzero value
        // means true.
        parcel.writeInt(if (success) 1 else 0)
        parcel.writeString(token)
        parcel.writeString(transactionId)
        parcel.writeString(customerUUID)
    }

    class Creator : Parcelable.Creator<SxDnVerifyCodeResponse> {
        override fun createFromParcel(parcel: Parcel): SxDnVerifyCodeResponse {
            return SxDnVerifyCodeResponse(
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SxDnVerifyCodeResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
