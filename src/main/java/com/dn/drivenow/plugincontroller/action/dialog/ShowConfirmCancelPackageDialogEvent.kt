/*
 * Carries the account type and chosen package id for the cancel-package confirmation dialog. It
 * implements Parcelable by hand, so the constructor that reads from a Parcel and writeToParcel
 * must keep the same field order.
 */
package com.dn.drivenow.plugincontroller.action.dialog

import android.os.Parcel
import android.os.Parcelable

import com.dn.drivenow.appkit.model.SxDnAccountType

data class ShowConfirmCancelPackageDialogEvent(
    val accountType: SxDnAccountType,
    val selectedPackageId: String
) : Parcelable {

    /**
     * Reads the fields in the order writeToParcel writes them: the parcelable account type first,
     * then the string. The !! throws if either value comes back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(SxDnAccountType::class.java.classLoader)!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(accountType, flags)
        parcel.writeString(selectedPackageId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShowConfirmCancelPackageDialogEvent> {
        override fun createFromParcel(parcel: Parcel): ShowConfirmCancelPackageDialogEvent {
            return ShowConfirmCancelPackageDialogEvent(parcel)
        }

        override fun newArray(size: Int): Array<ShowConfirmCancelPackageDialogEvent?> {
            return arrayOfNulls(size)
        }
    }
}
