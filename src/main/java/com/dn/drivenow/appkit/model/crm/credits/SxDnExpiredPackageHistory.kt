/*
 * Holds one package entry without a subscription state or action flags, and sends it between
 * Android components as a Parcel. writeToParcel writes ten fields in a fixed order and the Parcel
 * constructor reads them back in that same order, so the two must change together. The layout
 * matches the first ten fields of SxDnCurrentPackageHistory's parcel, but nothing is written after
 * endDate.
 */
package com.dn.drivenow.appkit.model.crm.credits

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar

data class SxDnExpiredPackageHistory(
    override val id: String,
    override val category: SxDnPackage.Category,
    override val name: String,
    override val nameFormatted: String?,
    override val description: String,
    override val totalMinutes: Int,
    override val remainingMinutes: Int? = null,
    override val remainingDays: Int? = null,
    override val startDate: Calendar? = null,
    override val endDate: Calendar? = null

) : SxDnPackageHistory, Parcelable {

    /**
     * Category is looked up by ordinal, and the two nullable counts are cast back with as?, so a
     * null that was written comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        SxDnPackage.Category.values()[parcel.readInt()],
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readSerializable() as Calendar?,
        parcel.readSerializable() as Calendar?) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(category.ordinal)
        parcel.writeString(name)
        parcel.writeString(nameFormatted)
        parcel.writeString(description)
        parcel.writeInt(totalMinutes)
        parcel.writeValue(remainingMinutes)
        parcel.writeValue(remainingDays)
        parcel.writeSerializable(startDate)
        // Each Calendar goes in serialized form, and a null date is read back as null by the
        // matching cast.
        parcel.writeSerializable(endDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SxDnExpiredPackageHistory> {
        override fun createFromParcel(parcel: Parcel): SxDnExpiredPackageHistory {
            return SxDnExpiredPackageHistory(parcel)
        }

        override fun newArray(size: Int): Array<SxDnExpiredPackageHistory?> {
            return arrayOfNulls(size)
        }
    }
}
