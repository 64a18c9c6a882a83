/*
 * Describes one purchasable package with price, minutes, validity and booking flags for private
 * and business use, and implements SxDnPackage and Parcelable. The category is not a constructor
 * parameter and is assigned after construction. The Parcel round trip writes the category last as
 * a nullable value and restores it only when present. Writer and reader must keep the same field
 * order.
 */
package com.dn.drivenow.appkit.model.crm.credits

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SxDnPackagesOfferItem(
    override val id: String,
    override val name: String,
    override val nameFormatted: String?,
    override val description: String,
    override val totalMinutes: Int,
    val price: String,
    val pricePerMinute: String?,
    val additionalInfo: String?,
    val daysOfValidity: Int?,
    @SerializedName("canBookForPrivate")
    val canBookForPrivate: Boolean,
    @SerializedName("canBookForBusiness")
    val canBookForBusiness: Boolean,
    val bookingNotAvailableMessage: String?
) : SxDnPackage, Parcelable {
    /**
     * Reading this before it is assigned throws, so code that may see an unassigned item must
     * check it first.
     */
    lateinit override var category: SxDnPackage.Category

    /**
     * Mirrors writeToParcel field by field. The nullable daysOfValidity goes through readValue so
     * null survives, each boolean is one byte where any nonzero value means true, and the trailing
     * category is assigned only if a non-null value was written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readString()
    ) {
        (parcel.readValue(SxDnPackage.Category::class.java.classLoader) as? SxDnPackage.Category)?.let { category = it }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(nameFormatted)
        parcel.writeString(description)
        parcel.writeInt(totalMinutes)
        parcel.writeString(price)
        parcel.writeString(pricePerMinute)
        parcel.writeString(additionalInfo)
        // writeValue keeps null distinct from 0, which writeInt could not.
        parcel.writeValue(daysOfValidity)
        // Stored as one byte: 1 for true, 0 for false.
        parcel.writeByte(if (canBookForPrivate) 1 else 0)
        parcel.writeByte(if (canBookForBusiness) 1 else 0)
        parcel.writeString(bookingNotAvailableMessage)
        // The isInitialized check avoids throwing for an item whose category was never set; the
        // null written then leaves category unset on read.
        parcel.writeValue(if (::category.isInitialized) category else null)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SxDnPackagesOfferItem> {
        override fun createFromParcel(parcel: Parcel): SxDnPackagesOfferItem {
            return SxDnPackagesOfferItem(parcel)
        }

        override fun newArray(size: Int): Array<SxDnPackagesOfferItem?> {
            return arrayOfNulls(size)
        }
    }
}
