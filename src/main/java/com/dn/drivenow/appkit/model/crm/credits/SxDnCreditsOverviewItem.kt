/*
 * Describes one credits overview entry with a type, name and details, and makes it Parcelable.
 * Gson maps each Type constant to a JSON string through SerializedName. In a Parcel the type is
 * written first, then name, then details.
 */
package com.dn.drivenow.appkit.model.crm.credits

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SxDnCreditsOverviewItem(val type: Type, val name: String, val details: String):Parcelable {
    // The type is parcelled by its ordinal
    constructor(parcel: Parcel) : this(
            Type.values()[parcel.readInt()],
            parcel.readString(),
            parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The ordinal goes first because the constructor reads it before the two strings.
        // Reordering the Type constants changes which constant a stored ordinal maps to.
        parcel.writeInt(type.ordinal)
        parcel.writeString(name)
        parcel.writeString(details)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Gson uses the SerializedName values, so PACKAGES reads and writes as "packages" and not as
     * its Kotlin name.
     */
    enum class Type {
        @SerializedName("bonus_minutes")
        BONUS_MINUTES,
        @SerializedName("packages")
        PACKAGES,
        @SerializedName("vouchers_credits")
        VOUCHERS_CREDITS,
        @SerializedName("package_credits")
        PACKAGE_CREDITS
    }

    companion object CREATOR : Parcelable.Creator<SxDnCreditsOverviewItem> {
        override fun createFromParcel(parcel: Parcel): SxDnCreditsOverviewItem {
            return SxDnCreditsOverviewItem(parcel)
        }

        override fun newArray(size: Int): Array<SxDnCreditsOverviewItem?> {
            return arrayOfNulls(size)
        }
    }
}
