/*
 * Wraps the subscriber key that SxDnCrmUser.hasExactTargetInfo tests for blankness, and parcels it
 * as a single string.
 */
package com.dn.drivenow.appkit.model.crm.user

import android.os.Parcel
import android.os.Parcelable

data class SxDnExactTarget(val subscriberKey: String) : Parcelable {

    override fun describeContents() = 0

    /**
     * The Parcel constructor below reads this one string back through CREATOR.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(subscriberKey)
    }

    constructor(parcel: Parcel) : this(
            subscriberKey = parcel.readString()
    )

    companion object CREATOR : Parcelable.Creator<SxDnExactTarget> {
        override fun createFromParcel(parcel: Parcel) = SxDnExactTarget(parcel)

        override fun newArray(size: Int): Array<SxDnExactTarget?> = arrayOfNulls(size)
    }
}
