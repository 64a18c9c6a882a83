/*
 * Carries a car type's identifier, group, name and image URL across Android parcels, with Gson
 * reading the JSON key "id" into identifier. The parcel constructor reads fields in the exact
 * order writeToParcel writes them.
 */
package com.dn.drivenow.appkit.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SxDnCarType(
        @SerializedName("id") var identifier: String? = null,
        var group: SxDnCarGroup? = null,
        var name: String? = null,
        var imageUrl: String? = null) : Parcelable {

    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readInt().let {
                // 0 means group was null and no name was written. Otherwise the constant's name
                // follows, and valueOf throws if it matches no constant.
                if (0 == it) null else SxDnCarGroup.valueOf(parcel.readString()!!)
            },
            parcel.readString(),
            parcel.readString()) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(identifier)
        // Copying the var into a local lets the null check and the write both see the same value.
        val currentGroup = group
        parcel.writeInt(if (currentGroup == null) 0 else 1)
        currentGroup?.let { parcel.writeString(it.name) }
        parcel.writeString(name)
        parcel.writeString(imageUrl)
    }

    companion object CREATOR : Parcelable.Creator<SxDnCarType> {
        override fun createFromParcel(parcel: Parcel): SxDnCarType {
            return SxDnCarType(parcel)
        }

        override fun newArray(size: Int): Array<SxDnCarType?> {
            return arrayOfNulls(size)
        }
    }
}
