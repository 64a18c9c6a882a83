/*
 * Carries one optional message through a Parcel. writeToParcel writes it as a single string, and
 * CREATOR reads that string back. A null message therefore returns as null.
 */
package com.dn.drivenow.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Payload for UserDeactivatedDialog that can be parceled.
 */
data class UserDeactivatedDialogPayload(val message: String?) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(message)
    }

    companion object CREATOR : Parcelable.Creator<UserDeactivatedDialogPayload> {
        override fun createFromParcel(parcel: Parcel): UserDeactivatedDialogPayload {
            return UserDeactivatedDialogPayload(parcel.readString())
        }

        override fun newArray(size: Int): Array<UserDeactivatedDialogPayload?> {
            return arrayOfNulls(size)
        }
    }
}
