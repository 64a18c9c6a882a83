/*
 * Wraps a single account type in a Parcelable event. CREATOR rebuilds it through the Parcel
 * constructor, which reads back the one value that writeToParcel wrote.
 */
package com.dn.drivenow.event.action.deeplink

import android.os.Parcel
import android.os.Parcelable
import com.dn.drivenow.appkit.model.SxDnAccountType

data class DeepLinkToPackagesEvent(
        val accountType: SxDnAccountType
) : Parcelable {
    /**
     * The cast throws if the parcel yields null or a Parcelable of another type, so no event is
     * built without an account.
     */
    constructor(parcel: Parcel) : this(
            parcel.readParcelable<Parcelable>(SxDnAccountType::class.java.classLoader) as SxDnAccountType) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(accountType, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DeepLinkToPackagesEvent> {
        override fun createFromParcel(parcel: Parcel): DeepLinkToPackagesEvent {
            return DeepLinkToPackagesEvent(parcel)
        }

        override fun newArray(size: Int): Array<DeepLinkToPackagesEvent?> {
            return arrayOfNulls(size)
        }
    }
}
