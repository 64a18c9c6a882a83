/*
 * Carries five optional confirmations for a reservation request, each of which can be true, false
 * or unset. The object can be built with the nested Builder and passed through a Parcel.
 * writeToParcel and createFromParcel use the same field order and write a presence flag before
 * each value, so null comes back as null rather than false.
 */
package com.dn.drivenow.appkit.model

import android.os.Parcel
import android.os.Parcelable

class ReservationRequestConfirmations(
        var isPaidConfirmed: Boolean? = null,
        var isGTCConfirmed: Boolean? = null,
        var isHighDemandConfirmed: Boolean? = null,
        var isValidDrivingLicenseConfirmed: Boolean? = null,
        var isAlcoholFreeConfirmed: Boolean? = null
) : Parcelable {

    /**
     * Called only from Builder.build, which copies the builder's five fields into the primary
     * constructor in declaration order.
     */
    private constructor(builder: Builder) : this(
            builder.isPaidConfirmed,
            builder.isGTCConfirmed,
            builder.isHighDemandConfirmed,
            builder.isValidDrivingLicenseConfirmed,
            builder.isAlcoholFreeConfirmed)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each field is written as a presence int and then, if present, a value int. True gives
        // 1,1, false gives 1,0 and null gives a single 0, so a parcel holds between five and ten
        // ints.
        if (isPaidConfirmed != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isPaidConfirmed == true) 1 else 0)
        } else {
            parcel.writeInt(0)
        }

        if (isGTCConfirmed != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isGTCConfirmed == true) 1 else 0)
        } else {
            parcel.writeInt(0)
        }

        if (isHighDemandConfirmed != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isHighDemandConfirmed == true) 1 else 0)
        } else {
            parcel.writeInt(0)
        }

        if (isValidDrivingLicenseConfirmed != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isValidDrivingLicenseConfirmed == true) 1 else 0)
        } else {
            parcel.writeInt(0)
        }

        if (isAlcoholFreeConfirmed != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isAlcoholFreeConfirmed == true) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<ReservationRequestConfirmations> {
        /**
         * Fields are read in the same order they were written. Each flag read decides whether a
         * second readInt follows, so changing the order or encoding on only one side misreads
         * every later field.
         */
        override fun createFromParcel(`in`: Parcel): ReservationRequestConfirmations {
            return ReservationRequestConfirmations().apply {
                isPaidConfirmed = if (`in`.readInt() != 0) `in`.readInt() != 0 else null
                isGTCConfirmed = if (`in`.readInt() != 0) `in`.readInt() != 0 else null
                isHighDemandConfirmed = if (`in`.readInt() != 0) `in`.readInt() != 0 else null
                isValidDrivingLicenseConfirmed = if (`in`.readInt() != 0) `in`.readInt() != 0 else null
                isAlcoholFreeConfirmed = if (`in`.readInt() != 0) `in`.readInt() != 0 else null
            }
        }

        override fun newArray(size: Int): Array<ReservationRequestConfirmations?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Fluent builder whose setters take non-null Booleans and return this for chaining. Any field
     * the caller leaves untouched stays null in the built object.
     */
    class Builder {
        fun build(): ReservationRequestConfirmations {
            return ReservationRequestConfirmations(this)
        }

        var isPaidConfirmed: Boolean? = null
        var isGTCConfirmed: Boolean? = null
        var isHighDemandConfirmed: Boolean? = null
        var isValidDrivingLicenseConfirmed: Boolean? = null
        var isAlcoholFreeConfirmed: Boolean? = null

        fun isPaidConfirmed(isPaidConfirmed: Boolean): Builder {
            this.isPaidConfirmed = isPaidConfirmed
            return this
        }

        fun isGTCConfirmed(isGTCConfirmed: Boolean): Builder {
            this.isGTCConfirmed = isGTCConfirmed
            return this
        }

        fun isHighDemandConfirmed(isHighDemandConfirmed: Boolean): Builder {
            this.isHighDemandConfirmed = isHighDemandConfirmed
            return this
        }

        fun isValidDrivingLicenseConfirmed(isValidDrivingLicenseConfirmed: Boolean): Builder {
            this.isValidDrivingLicenseConfirmed = isValidDrivingLicenseConfirmed
            return this
        }

        fun isAlcoholFreeConfirmed(isAlcoholFreeConfirmed: Boolean): Builder {
            this.isAlcoholFreeConfirmed = isAlcoholFreeConfirmed
            return this
        }
    }
}
