/*
 * A parking space with an optional location that can be passed through an Android Parcel.
 * writeToParcel and CREATOR.createFromParcel must handle the same fields in the same order. A
 * presence flag comes before the location. The provider list is written as a count followed by
 * each provider's name, and is rebuilt by name lookup on read.
 */
package com.dn.drivenow.appkit.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class SxDnParkingSpace(@SerializedName("id")
                       var identifier: String,
                       var name: String? = null,
                       override var location: SxDnLocation? = null,
                       var details: String? = null,
                       var address: List<String>? = null,
                       var count: Int = 0,
                       var providers: List<SxDnProvider>,
                       var isMobilityStation: Boolean = false) : LocationBasedRentalItem, Parcelable {

    /**
     * The no-argument constructor leaves identifier empty and providers as an empty list; all
     * other fields take their defaults.
     */
    constructor() : this("", providers = emptyList())

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(identifier)
        writeString(name)
        // Writes 1 and then the location's own fields when a location is present, otherwise just
        // 0; the reader checks this flag before reading a location.
        location?.let {
            writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: writeInt(0)
        writeString(details)
        writeStringList(address)
        writeInt(count)
        writeInt(providers.size)
        // Only each provider's name is stored, and reading rebuilds it with SxDnProvider.valueOf,
        // so every stored name must match a valueOf name.
        providers.forEach { writeString(it.name) }
        writeInt(if (isMobilityStation) 1 else 0)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<SxDnParkingSpace> {

            override fun createFromParcel(`in`: Parcel) = `in`.run {
                SxDnParkingSpace(
                        readString(), // identifier
                        readString(), // name
                        if (readInt() != 0) { // has location?
                            SxDnLocation.CREATOR.createFromParcel(this)
                        } else null, // location
                        readString(), // details
                        createStringArrayList(), // address
                        readInt(), // count
                        arrayListOf<SxDnProvider>().apply { // providers
                            // The count is read once, when the range is built, and then that many
                            // names are read after it.
                            for (i in 0 until readInt()) {
                                add(SxDnProvider.valueOf(readString()!!))
                            }
                        },
                        readInt() != 0 // isMobilityStation
                )
            }

            override fun newArray(size: Int): Array<SxDnParkingSpace?> = arrayOfNulls(size)
        }
    }
}
