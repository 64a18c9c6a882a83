/*
 * Extends the base filter options with an optional fuel level range and carries it through a
 * Parcel. The parcel constructor lets super read the base fields first and then reads the two
 * floats, which matches writeToParcel calling super before writing them, so both sides must keep
 * that order.
 */
package com.dn.drivenow.appkit.model

import android.os.Parcel
import android.os.Parcelable

class SxDnFilterOptionsWithFuelLevelRange : SxDnFilterOptions {
    var minFuelLevel: Float? = null
    var maxFuelLevel: Float? = null

    constructor(carTypes: List<SxDnCarType>?,
                fuelTypes: List<SxDnFuelType>?,
                transmissionTypes: List<SxDnTransmissionType>?,
                specialOfferTypes: List<SxDnSpecialOfferType>?,
                additionalEquipmentTypes: List<SxDnAdditionalEquipmentType>?,
                minFuelLevel: Float?,
                maxFuelLevel: Float?) :
            super(carTypes, fuelTypes, transmissionTypes, specialOfferTypes, additionalEquipmentTypes) {
        this.minFuelLevel = minFuelLevel
        this.maxFuelLevel = maxFuelLevel
    }

    constructor(parcel: Parcel) : super(parcel) {
        // After a round trip neither bound is null: a null minimum comes back as 0 and a null
        // maximum as 1, because writeToParcel writes those values in their place.
        minFuelLevel = parcel.readFloat()
        maxFuelLevel = parcel.readFloat()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeFloat(minFuelLevel ?: 0f)
        parcel.writeFloat(maxFuelLevel ?: 1f)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SxDnFilterOptionsWithFuelLevelRange> {
        override fun createFromParcel(parcel: Parcel): SxDnFilterOptionsWithFuelLevelRange {
            return SxDnFilterOptionsWithFuelLevelRange(parcel)
        }

        override fun newArray(size: Int): Array<SxDnFilterOptionsWithFuelLevelRange?> {
            return arrayOfNulls(size)
        }
    }
}
