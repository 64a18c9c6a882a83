/*
 * Represents a charging station through the refueling and location-based rental interfaces, and
 * carries it across parcels. Fields are written as name, a 0/1 location flag, the location's own
 * parcel data only when present, organization and then the address list. The parcel constructor
 * reads them back in that same order.
 */
package com.dn.drivenow.appkit.model

import android.os.Parcel
import android.os.Parcelable

class SxDnChargingStation(
        override val name: String?,
        override val location: SxDnLocation?,
        override val organization: String?,
        override val address: List<String>?) : RefuelingItem, LocationBasedRentalItem, Parcelable {

    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readInt().let {
                // The location is rebuilt through its own creator only when the flag is nonzero,
                // which mirrors the conditional write.
                if (0 == it) null else SxDnLocation.CREATOR.createFromParcel(parcel)
            },
            parcel.readString(),
            parcel.createStringArrayList()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(if (location == null) 0 else 1)
        location?.writeToParcel(parcel, 0)
        parcel.writeString(organization)
        parcel.writeStringList(address)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SxDnChargingStation> {
        override fun createFromParcel(parcel: Parcel): SxDnChargingStation {
            return SxDnChargingStation(parcel)
        }

        override fun newArray(size: Int): Array<SxDnChargingStation?> {
            return arrayOfNulls(size)
        }
    }
}
