/*
 * Holds the prepaid and saver package offers that Gson reads from the JSON keys "prepaid" and
 * "saver", plus a details text, and passes them between Android components as a Parcelable.
 * Reading the public getters stamps each item's category. The Parcel constructor reads the fields
 * in the same order that writeToParcel writes them.
 */
package com.dn.drivenow.appkit.model.crm.credits

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SxDnPackagesOffers (
    @SerializedName("prepaid") private val prepaidOffer: SxDnPackagesOffer?,
    @SerializedName("saver") private val savingsOffer: SxDnPackagesOffer?,
    val detailsText: String?
): Parcelable {

    // Tags every item with its category before handing the offer out
    val prepaid: SxDnPackagesOffer?
        get() {
            prepaidOffer?.items?.forEach { it.category = SxDnPackage.Category.PREPAID }
            return prepaidOffer
        }

    /**
     * Works like prepaid but tags items as SAVINGS, and it re-tags them on every access. Items get
     * a category only once one of these getters has been read.
     */
    val savings: SxDnPackagesOffer?
        get() {
            savingsOffer?.items?.forEach { it.category = SxDnPackage.Category.SAVINGS }
            return savingsOffer
        }

    constructor(parcel: Parcel) : this(
        parcel.readParcelable(SxDnPackagesOffer::class.java.classLoader),
        parcel.readParcelable(SxDnPackagesOffer::class.java.classLoader),
        parcel.readString()) {
    }

    /**
     * Writes the private fields directly rather than going through the getters, so writing does
     * not tag items. The write order must match the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(prepaidOffer, flags)
        parcel.writeParcelable(savingsOffer, flags)
        parcel.writeString(detailsText)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SxDnPackagesOffers> {
        override fun createFromParcel(parcel: Parcel): SxDnPackagesOffers {
            return SxDnPackagesOffers(parcel)
        }

        override fun newArray(size: Int): Array<SxDnPackagesOffers?> {
            return arrayOfNulls(size)
        }
    }
}
