/*
 * Bundles a car, an account type and an optional message for the terms confirmation dialog into
 * one Parcelable. The creator reads the three values in the same order they are written.
 */
package com.dn.drivenow.model

import android.os.Parcel
import android.os.Parcelable
import com.dn.drivenow.appkit.model.SxDnAccountType

data class ConfirmGtcDialogPayload(val car:Car, val accountType:SxDnAccountType, val message:String?): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(car, flags)
        // The enum is stored by its name and restored with valueOf. That call throws
        // IllegalArgumentException if no constant with that name exists.
        parcel.writeString(accountType.name)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<ConfirmGtcDialogPayload> = object :
            Parcelable.Creator<ConfirmGtcDialogPayload> {

            override fun createFromParcel(`in`: Parcel): ConfirmGtcDialogPayload{
                return ConfirmGtcDialogPayload(`in`.readParcelable<Car>(ConfirmGtcDialogPayload::class.java.classLoader),
                    SxDnAccountType.valueOf(`in`.readString()),
                    `in`.readString())
            }

            override fun newArray(size: Int): Array<ConfirmGtcDialogPayload?> {
                return arrayOfNulls<ConfirmGtcDialogPayload>(size)
            }
        }
    }
}
