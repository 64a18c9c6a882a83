/*
 * Holds the choices made for a reservation and parcels them so SxDnReservation can write them
 * inline. account and destination go through writeParcelable, which records their class so
 * readParcelable can rebuild them with this class's loader. The package instead gets a 1 or 0 flag
 * and is written by its own writeToParcel, and the insurance flag comes last as 1 or 0.
 * createFromParcel must read these back in exactly this order.
 */
package com.dn.drivenow.appkit.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Options within a reservation, without car information
 */
class SxDnReservationOptionsSelected(
    var account: SxDnReservationOptionsSelectedAccount? = null,

    var destination: SxDnReservationOptionsSelectedDestination? = null,

    @SerializedName("package")
    var drivingPackage: SxDnReservationOptionsSelectedPackage? = null,

    @SerializedName("insuranceActivated")
    var isInsurance: Boolean = false
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeParcelable(account, i)
        parcel.writeParcelable(destination, i)

        // No class name is stored here, so after a nonzero flag the reader calls
        // SxDnReservationOptionsSelectedPackage.CREATOR directly.
        drivingPackage?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)

        parcel.writeInt(if (isInsurance) 1 else 0)
    }

    class Creator : Parcelable.Creator<SxDnReservationOptionsSelected> {
        override fun createFromParcel(`in`: Parcel): SxDnReservationOptionsSelected {
            return SxDnReservationOptionsSelected(
                `in`.readParcelable<SxDnReservationOptionsSelectedAccount>(
                    SxDnReservationOptionsSelected::class.java.classLoader
                ),
                `in`.readParcelable<SxDnReservationOptionsSelectedDestination>(
                    SxDnReservationOptionsSelected::class.java.classLoader
                ),
                if (`in`.readInt() != 0) SxDnReservationOptionsSelectedPackage.CREATOR.createFromParcel(
                    `in`
                ) else null,
                `in`.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<SxDnReservationOptionsSelected?> {
            return arrayOfNulls<SxDnReservationOptionsSelected>(size)
        }
    }

    companion object {

        @Suppress("UNUSED")
        @JvmField
        val CREATOR: Parcelable.Creator<SxDnReservationOptionsSelected> = Creator()
    }
}
