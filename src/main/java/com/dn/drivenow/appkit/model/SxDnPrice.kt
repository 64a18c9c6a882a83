/*
 * A price with an integer amount, an optional currency unit and optional formatted text, passed
 * through a Parcel by writing and reading the three fields in the same order.
 */
package com.dn.drivenow.appkit.model

import android.os.Parcel
import android.os.Parcelable

class SxDnPrice(val amount: Int,
                val currencyUnit: String?,
                val formattedPrice: String?) : Parcelable {

	override fun describeContents() = 0

	override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
		writeInt(amount)
		writeString(currencyUnit)
		writeString(formattedPrice)
	}

	companion object {

		@JvmField val CREATOR = object : Parcelable.Creator<SxDnPrice> {

			override fun createFromParcel(`in`: Parcel) = `in`.run {
				SxDnPrice(readInt(), readString(), readString())
			}

			override fun newArray(size: Int): Array<SxDnPrice?> = arrayOfNulls(size)
		}
	}
}
