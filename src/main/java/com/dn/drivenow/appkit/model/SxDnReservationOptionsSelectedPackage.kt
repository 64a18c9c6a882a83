/*
 * Describes a chosen reservation package and carries it through Android parcels. writeToParcel and
 * Creator.createFromParcel share one field order, and the nullable type gets a 1 or 0 marker so
 * the reader knows whether a name string follows.
 */
package com.dn.drivenow.appkit.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.Calendar

class SxDnReservationOptionsSelectedPackage(
    val title: String,
    val durationInfo: String,
    @SerializedName("expirationTime") val expiry: Calendar,
    @SerializedName("durationMinutes") val duration: Int,
    val type: Type?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(durationInfo)
        // Written as a serializable object; the reader casts it back to Calendar.
        parcel.writeSerializable(expiry)
        parcel.writeInt(duration)
        if (this.type != null) {
            parcel.writeInt(1)
            // The enum constant's name is stored, so Type.valueOf on the reading side depends on
            // the constant names, not their JSON labels.
            parcel.writeString(this.type.name)
        } else {
            parcel.writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<SxDnReservationOptionsSelectedPackage> {
        override fun createFromParcel(parcel: Parcel): SxDnReservationOptionsSelectedPackage {
            return SxDnReservationOptionsSelectedPackage(
                title = parcel.readString(),
                durationInfo = parcel.readString(),
                expiry = parcel.readSerializable() as Calendar,
                duration = parcel.readInt(),
                type = if (parcel.readInt() != 0) Type.valueOf(parcel.readString()) else null
            )
        }

        override fun newArray(size: Int): Array<SxDnReservationOptionsSelectedPackage?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Gson reads and writes these constants using the lowercase labels below, not their names.
     */
    enum class Type {
        @SerializedName("hourly_package")
        HOURLY,
        @SerializedName("partner_package")
        PARTNER
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
