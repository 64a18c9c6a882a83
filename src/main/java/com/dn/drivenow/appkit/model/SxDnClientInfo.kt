/*
 * Bundles browser-style client and screen details, which Gson maps to snake_case JSON keys, and
 * carries them across parcels. writeToParcel and the parcel constructor walk the same eleven
 * fields in the same order. Swapping or inserting a field on only one side shifts every later
 * read.
 */
package com.dn.drivenow.appkit.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SxDnClientInfo(val channel: String,
                          @SerializedName("user_agent") val userAgent: String,
                          @SerializedName("accept_header") val acceptHeader: String,
                          val language: String,
                          @SerializedName("color_depth") val colorDepth: Int,
                          @SerializedName("screen_width") val screenWidth: Int,
                          @SerializedName("screen_height") val screenHeight: Int,
                          @SerializedName("time_zone_offset") val timeZoneOffset: Long,
                          @SerializedName("java_enabled") val javaEnabled: Boolean,
                          @SerializedName("origin") val origin: String,
                          @SerializedName("return_url") val returnUrl: String) : Parcelable {
    /**
     * Every string is asserted non-null with !!. A parcel holding a null in any of these string
     * slots therefore throws a NullPointerException instead of building the object.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readLong(),
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(channel)
        parcel.writeString(userAgent)
        parcel.writeString(acceptHeader)
        parcel.writeString(language)
        parcel.writeInt(colorDepth)
        parcel.writeInt(screenWidth)
        parcel.writeInt(screenHeight)
        // This is written as a long to match readLong. Writing an int here would misalign every
        // field read after it.
        parcel.writeLong(timeZoneOffset)
        parcel.writeInt(if (javaEnabled) 1 else 0)
        parcel.writeString(origin)
        parcel.writeString(returnUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SxDnClientInfo> {
        override fun createFromParcel(parcel: Parcel): SxDnClientInfo {
            return SxDnClientInfo(parcel)
        }

        override fun newArray(size: Int): Array<SxDnClientInfo?> {
            return arrayOfNulls(size)
        }
    }
}
