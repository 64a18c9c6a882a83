/*
 * Holds a chosen destination address plus a handshake flag, for Gson JSON mapping and Android
 * parcel transfer. The parcel layout is the flag byte followed by the address string, and the
 * parcel constructor reads them in that same order.
 */
package com.dn.drivenow.appkit.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class SxDnReservationOptionsSelectedDestination : SxDnDestinationAddressBase, Parcelable {

    constructor(address: String, isHandshake: Boolean) : super(address) {
        this.isHandshake = isHandshake
    }

    /**
     * Gson maps this property to the JSON key handshakeActivated.
     */
    @SerializedName("handshakeActivated")
    val isHandshake: Boolean

    constructor(parcel: Parcel) {
        // The read order must match writeToParcel: the flag byte first, then the address.
        isHandshake = parcel.readByte() != 0.toByte()
        address = parcel.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeByte((if (isHandshake) 1 else 0).toByte())
        dest.writeString(address)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SxDnReservationOptionsSelectedDestination> {
        override fun createFromParcel(parcel: Parcel): SxDnReservationOptionsSelectedDestination {
            return SxDnReservationOptionsSelectedDestination(parcel)
        }

        override fun newArray(size: Int): Array<SxDnReservationOptionsSelectedDestination?> {
            return arrayOfNulls(size)
        }
    }

}
