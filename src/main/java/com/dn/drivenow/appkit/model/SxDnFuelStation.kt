/*
 * Represents a fuel station that serves as both a refueling item and a location-based rental item,
 * and parcels itself by hand. writeToParcel writes the name, a flag with the location, the
 * organization and the address list. createFromParcel reads them back in that same order, so the
 * two must change together.
 */
package com.dn.drivenow.appkit.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
class SxDnFuelStation(
        override val name: String?,
        override val location: SxDnLocation?,
        override val organization: String?,
        override val address: List<String>?
) : RefuelingItem, LocationBasedRentalItem, Parcelable {
    companion object CREATOR : Parcelable.Creator<SxDnFuelStation> {
        override fun createFromParcel(parcel: Parcel): SxDnFuelStation {
            return SxDnFuelStation(parcel.readString(),
                    if (parcel.readInt() != 0) SxDnLocation.CREATOR.createFromParcel(parcel) else null,
                    parcel.readString(),
                    parcel.createStringArrayList())
        }

        override fun newArray(size: Int): Array<SxDnFuelStation?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        // A non-null location is written as 1 and then its fields, while a null one writes only 0,
        // which tells the reader whether to parse a location.
        location?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, 0)
        } ?: dest.writeInt(0)
        dest.writeString(organization)
        dest.writeStringList(address)
    }
}
