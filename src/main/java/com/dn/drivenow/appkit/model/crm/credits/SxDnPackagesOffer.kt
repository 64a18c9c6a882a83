/*
 * Carries a package offer's title, header, description and optional item list through a Parcel,
 * reading the four fields back in the same order writeToParcel writes them.
 */
package com.dn.drivenow.appkit.model.crm.credits

import android.os.Parcel
import android.os.Parcelable

data class SxDnPackagesOffer(
	val title: String?,
	val header: String?,
	val description: String?,
	val items: List<SxDnPackagesOfferItem>?
) : Parcelable {
	/**
	 * Reads three strings, then the list built through SxDnPackagesOfferItem's companion creator.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.createTypedArrayList(SxDnPackagesOfferItem)
	) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(title)
		parcel.writeString(header)
		parcel.writeString(description)
		// A null items list is written as a null marker, so it comes back null.
		parcel.writeTypedList(items)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<SxDnPackagesOffer> {
		override fun createFromParcel(parcel: Parcel): SxDnPackagesOffer {
			return SxDnPackagesOffer(parcel)
		}

		override fun newArray(size: Int): Array<SxDnPackagesOffer?> {
			return arrayOfNulls(size)
		}
	}
}
