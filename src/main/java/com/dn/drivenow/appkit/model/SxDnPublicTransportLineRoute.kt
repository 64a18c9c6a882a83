/*
 * Parcelable route entry holding a name and two colour strings, all written and read back as
 * strings in one fixed order.
 */
package com.dn.drivenow.appkit.model

import android.os.Parcel
import android.os.Parcelable

data class SxDnPublicTransportLineRoute(val name: String, val color: String, val textColor: String) : Parcelable {
    /**
     * Fields are read in the order writeToParcel writes them: name, color, then textColor.
     */
    @SuppressWarnings("unused", "PrivateConstructorForNoCompanion")
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(name)
            writeString(color)
            writeString(textColor)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Lets createTypedArrayList rebuild lists of routes from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<SxDnPublicTransportLineRoute> {
        override fun createFromParcel(parcel: Parcel): SxDnPublicTransportLineRoute = SxDnPublicTransportLineRoute(parcel)

        override fun newArray(size: Int): Array<SxDnPublicTransportLineRoute?> = arrayOfNulls(size)
    }
}
