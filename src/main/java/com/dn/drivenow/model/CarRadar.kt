/*
 * Holds the settings of a car radar search (location, radius, city, start time and filter options)
 * and makes them Parcelable. The field order in writeToParcel must match the constructor argument
 * order that CREATOR reads.
 */
package com.dn.drivenow.model

import android.os.Parcel
import android.os.Parcelable
import com.dn.drivenow.appkit.model.SxDnFilterOptionsWithFuelLevelRange
import com.dn.drivenow.appkit.model.SxDnLocation
import java.util.Calendar

data class CarRadar(
    val id: String? = null,
    var location: SxDnLocation? = null,
    var radius: Int? = null,
    var cityId: String? = null,
    var startTime: Calendar? = null,
    var selectedFilterOptions: SxDnFilterOptionsWithFuelLevelRange? = null
) : Parcelable {

    /**
     * Declared in the body rather than the constructor, so it is not part of equals, hashCode or
     * copy. It is not written to the parcel either, so it comes back null after a round trip.
     */
    var addressLink: String? = null

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeParcelable(location, flags)
        // A nullable Int is written as a presence flag followed by the value. The inner
        // writeInt(1) runs before the outer write, so a radius of 500 gives the ints 1, 500, while
        // null gives a single 0. The reader's readInt() != 0 check relies on this.
        dest.writeInt(radius?.let {
            dest.writeInt(1)
            it
        } ?: 0)
        dest.writeString(cityId)
        // The Calendar is stored as a Serializable and cast back to Calendar? on read.
        dest.writeSerializable(startTime)
        dest.writeParcelable(selectedFilterOptions, flags)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CarRadar> {
            override fun createFromParcel(`in`: Parcel) = CarRadar(
                `in`.readString(),
                `in`.readParcelable(CarRadar::class.java.classLoader),
                if (`in`.readInt() != 0) `in`.readInt() else null,
                `in`.readString(),
                `in`.readSerializable() as Calendar?,
                `in`.readParcelable(CarRadar::class.java.classLoader)
            )

            override fun newArray(size: Int) = arrayOfNulls<CarRadar>(size)
        }
    }
}
