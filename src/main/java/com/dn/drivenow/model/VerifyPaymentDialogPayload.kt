/*
 * Parcels a payment token with the ThreedsOrigin it belongs to as two strings. createFromParcel
 * must read them in the same order they are written: token first, then origin.
 */
package com.dn.drivenow.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Payload for VerifyPaymentDialog that can be parceled.
 */
data class VerifyPaymentDialogPayload(val paymentToken: String,
                                      val origin: ThreedsOrigin) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(paymentToken)
        // name is written rather than toString, because enumValueOf needs the exact upper-case
        // constant and would throw IllegalArgumentException on the lower-cased text.
        parcel.writeString(origin.name)
    }

    companion object CREATOR : Parcelable.Creator<VerifyPaymentDialogPayload> {
        override fun createFromParcel(parcel: Parcel): VerifyPaymentDialogPayload {
            return VerifyPaymentDialogPayload(parcel.readString(), enumValueOf(parcel.readString()))
        }

        override fun newArray(size: Int): Array<VerifyPaymentDialogPayload?> {
            return arrayOfNulls(size)
        }
    }
}
