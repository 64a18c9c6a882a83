/*
 * Parcelable pairing of a transport type with its routes, read back by the Parcel constructor in
 * the same order writeToParcel writes them.
 */
package com.dn.drivenow.appkit.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SxDnPublicTransportLine(val type: PublicTransportType, val routes: List<SxDnPublicTransportLineRoute>) : Parcelable {
    /**
     * Rebuilds the type by indexing values() with the stored ordinal, so reordering the enum
     * constants would change how parcelled types decode.
     */
    @SuppressWarnings("unused", "PrivateConstructorForNoCompanion")
    constructor(parcel: Parcel) : this(
            PublicTransportType.values()[parcel.readInt()],
            parcel.createTypedArrayList(SxDnPublicTransportLineRoute.CREATOR))

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(type.ordinal)
            writeTypedList(routes)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Gson maps the lowercase JSON names to these constants.
     */
    enum class PublicTransportType {
        @SerializedName("tram") TRAM,
        @SerializedName("subway") SUBWAY,
        @SerializedName("rail") RAIL,
        @SerializedName("bus") BUS
    }

    /**
     * Android uses this CREATOR to rebuild parcelled lines.
     */
    companion object CREATOR : Parcelable.Creator<SxDnPublicTransportLine> {
        override fun createFromParcel(parcel: Parcel): SxDnPublicTransportLine = SxDnPublicTransportLine(parcel)

        override fun newArray(size: Int): Array<SxDnPublicTransportLine?> = arrayOfNulls(size)
    }
}
