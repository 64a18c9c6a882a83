/*
 * Holds the current and expired package history lists plus an optional details text, and carries
 * them through an Android Parcel. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, so both must change together.
 */
package com.dn.drivenow.appkit.model.crm.credits

import android.os.Parcel
import android.os.Parcelable

data class SxDnPackagesHistory(
    val current: List<SxDnCurrentPackageHistory>,
    val expired: List<SxDnExpiredPackageHistory>,
    val detailsText: String? = null
) : Parcelable {
    /**
     * Each list is rebuilt through its element type's companion creator.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(SxDnCurrentPackageHistory),
        parcel.createTypedArrayList(SxDnExpiredPackageHistory),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(current)
        parcel.writeTypedList(expired)
        // A null detailsText is written as a null string and read back as null.
        parcel.writeString(detailsText)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this creator through the static CREATOR field when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<SxDnPackagesHistory> {
        override fun createFromParcel(parcel: Parcel): SxDnPackagesHistory {
            return SxDnPackagesHistory(parcel)
        }

        override fun newArray(size: Int): Array<SxDnPackagesHistory?> {
            return arrayOfNulls(size)
        }
    }
}
