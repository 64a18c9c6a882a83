/*
 * Carries a package id and an account type as a Parcelable event, so it can travel inside an
 * Intent or Bundle. writeToParcel writes the string first and then the account, and CREATOR
 * rebuilds the event through the Parcel constructor.
 */
package com.dn.drivenow.event.action.deeplink

import android.os.Parcel
import android.os.Parcelable
import com.dn.drivenow.appkit.model.SxDnAccountType

data class DeepLinkToPackageDetailsEvent(
        val packageId: String,
        val account: SxDnAccountType
) : Parcelable {
    /**
     * Reads must follow the same order as writeToParcel. The !! makes a null string or a null
     * account throw instead of producing an event.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readParcelable(SxDnAccountType::class.java.classLoader)!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(packageId)
        parcel.writeParcelable(account, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DeepLinkToPackageDetailsEvent> {
        override fun createFromParcel(parcel: Parcel): DeepLinkToPackageDetailsEvent {
            return DeepLinkToPackageDetailsEvent(parcel)
        }

        override fun newArray(size: Int): Array<DeepLinkToPackageDetailsEvent?> {
            return arrayOfNulls(size)
        }
    }
}
