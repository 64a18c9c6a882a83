/*
 * Holds a total amount string and its list of overview items, and lets both pass through an
 * Android Parcel. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.dn.drivenow.appkit.model.crm.credits

import android.os.Parcel
import android.os.Parcelable

data class SxDnCreditsOverview(val totalAmount: String,val items: List<SxDnCreditsOverviewItem>):Parcelable {
    /**
     * Reads in the order writeToParcel writes: first the string, then the typed list, which is
     * rebuilt through the item CREATOR.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.createTypedArrayList(SxDnCreditsOverviewItem))

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(totalAmount)
        parcel.writeTypedList(items)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this object by the name CREATOR when it rebuilds the class from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<SxDnCreditsOverview> {
        override fun createFromParcel(parcel: Parcel): SxDnCreditsOverview {
            return SxDnCreditsOverview(parcel)
        }

        override fun newArray(size: Int): Array<SxDnCreditsOverview?> {
            return arrayOfNulls(size)
        }
    }
}
