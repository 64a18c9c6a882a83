/*
 * Carries an optional message for the expired-card dialog as a Parcelable. The single string is
 * written and read back, and a null message survives the round trip.
 */
package com.dn.drivenow.model

import android.os.Parcel
import android.os.Parcelable

data class CardExpiredDialogPayload(val message:String?): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<CardExpiredDialogPayload> = object :
            Parcelable.Creator<CardExpiredDialogPayload> {

            override fun createFromParcel(`in`: Parcel): CardExpiredDialogPayload{
                return CardExpiredDialogPayload(`in`.readString())
            }

            override fun newArray(size: Int): Array<CardExpiredDialogPayload?> {
                return arrayOfNulls<CardExpiredDialogPayload>(size)
            }
        }
    }
}
