/*
 * Describes one account entry (a type, a name and details) that Gson reads from JSON, and passes
 * it between Android components as a Parcelable. The type is parcelled as its enum ordinal, with
 * -1 standing for null.
 */
package com.dn.drivenow.appkit.model.crm.user

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SxDnAccountItem(val type: Type?, val name: String?, val details: String?): Parcelable {

    /**
     * A negative int decodes to a null type; for example, 2 maps to BONUS_MINUTES. Reordering or
     * inserting Type constants changes what a stored ordinal decodes to.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { if(it < 0) null else Type.values()[it] },
        parcel.readString(),
        parcel.readString()
        ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type?.ordinal ?: -1)
        parcel.writeString(name)
        parcel.writeString(details)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Gson matches JSON strings against these SerializedName values, and a string that is not
     * among them leaves type null.
     */
    enum class Type {
        @SerializedName("last_trips")
        LAST_TRIPS,
        @SerializedName("minute_credits")
        MINUTES_CREDITS,
        @SerializedName("bonus_minutes")
        BONUS_MINUTES,
        @SerializedName("packages")
        PACKAGES,
        @SerializedName("monetary_credits")
        MONETARY_CREDITS
    }

    companion object CREATOR : Parcelable.Creator<SxDnAccountItem> {
        override fun createFromParcel(parcel: Parcel): SxDnAccountItem {
            return SxDnAccountItem(parcel)
        }

        override fun newArray(size: Int): Array<SxDnAccountItem?> {
            return arrayOfNulls(size)
        }
    }
}
