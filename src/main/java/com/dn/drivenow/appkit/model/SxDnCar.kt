/*
 * SxDnCar holds the data of one rentable car. Gson fills it from JSON, with SerializedName mapping
 * the keys "id", "modelId" and "additionalEquipment" onto differently named properties. Android
 * passes it between components as a Parcelable. writeToParcel writes the fields in a fixed order,
 * the Parcel constructor reads them back in that same order, and CREATOR sends all unparcelling
 * through that constructor. Nullable objects, enums and the range are each preceded by a 1 or 0
 * flag, and enums travel as their name strings, so any added, removed or reordered field must be
 * changed in both methods at once.
 */
package com.dn.drivenow.appkit.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class SxDnCar(
    @SerializedName("id") var identifier: String = "",
    var name: String? = null,
    override var location: SxDnLocation? = null,
    var isInParkingSpace: Boolean = false,
    var parkingSpaceId: String? = null,
    var modelName: String? = null,
    @SerializedName("modelId") var modelIdentifier: String? = null,
    var fuelType: SxDnFuelTypeValue? = null,
    var tireType: SxDnTireType? = null,
    var fuelLevelInPercent: Float = 0f,
    var transmission: SxDnTransmissionTypeValue? = null,
    var licensePlate: String? = null,
    var group: SxDnCarGroup? = null,
    var innerCleanliness: String? = null,
    var address: List<String>? = null,
    var formattedDrivePrice: String? = null,
    var formattedParkingPrice: String? = null,
    var formattedPaidReservationPrice: String? = null,
    @SerializedName("additionalEquipment") var equipment: List<SxDnAdditionalEquipmentTypeValue?>? = null,
    var imageUrl: String? = null,
    var estimatedRange: Int? = null,
    var isCharging: Boolean = false,
    var specialOffer: SxDnSpecialOffer? = null,
    var handshakeInfo: SxDnHandshakeInfo? = null,
    var provider: SxDnProvider? = null,
    var insurance: String? = null
) : LocationBasedRentalItem, Parcelable {
    /**
     * Starts from the primary constructor's defaults, then overwrites every property from the
     * parcel. Each read must match writeToParcel's order and types exactly, or every later field
     * reads the wrong values.
     */
    constructor(source: Parcel) : this() {
        // The !! throws if a null string sits at this position.
        identifier = source.readString()!!
        name = source.readString()
        // A nonzero flag means the location was written inline by its own writeToParcel with no
        // class name, so it is rebuilt directly through SxDnLocation's CREATOR.
        if (source.readInt() != 0) {
            location = SxDnLocation.CREATOR.createFromParcel(source)
        } else {
            location = null
        }
        isInParkingSpace = source.readInt() != 0
        parkingSpaceId = source.readString()
        modelName = source.readString()
        modelIdentifier = source.readString()
        if (source.readInt() != 0) {
            // valueOf throws IllegalArgumentException if the stored name matches no constant of
            // the enum.
            fuelType = SxDnFuelTypeValue.valueOf(source.readString()!!)
        } else {
            fuelType = null
        }
        if (source.readInt() != 0) {
            tireType = SxDnTireType.valueOf(source.readString()!!)
        } else {
            tireType = null
        }
        fuelLevelInPercent = source.readFloat()
        if (source.readInt() != 0) {
            transmission = SxDnTransmissionTypeValue.valueOf(source.readString()!!)
        } else {
            transmission = null
        }
        licensePlate = source.readString()
        if (source.readInt() != 0) {
            group = SxDnCarGroup.valueOf(source.readString()!!)
        } else {
            group = null
        }
        innerCleanliness = source.readString()
        // No flag is needed here, because createStringArrayList returns null when writeStringList
        // was given a null list.
        address = source.createStringArrayList()
        formattedDrivePrice = source.readString()
        formattedParkingPrice = source.readString()
        formattedPaidReservationPrice = source.readString()
        if (source.readInt() != 0) {
            // The list is stored as a count, then a flag and a name per element. For example, [A,
            // null] is written as 1, 2, 1, "A", 0.
            val count = source.readInt()
            equipment = ArrayList<SxDnAdditionalEquipmentTypeValue?>(count).apply {
                repeat(count) {
                    add(if (source.readInt() != 0) SxDnAdditionalEquipmentTypeValue.valueOf(source.readString()!!) else null)
                }
            }
        } else {
            equipment = null
        }
        imageUrl = source.readString()
        if (source.readInt() != 0) {
            // The flag keeps a missing range (null) apart from a real range of 0.
            estimatedRange = source.readInt()
        } else {
            estimatedRange = null
        }
        isCharging = source.readInt() != 0
        // readParcelable resolves the class name stored by writeParcelable through this class
        // loader, and it returns null if null was written.
        specialOffer = source.readParcelable(SxDnCar::class.java.classLoader)
        handshakeInfo = source.readParcelable(SxDnCar::class.java.classLoader)
        if (source.readInt() != 0) {
            provider = SxDnProvider.valueOf(source.readString()!!)
        } else {
            provider = null
        }
        insurance = source.readString()
    }

    /**
     * Returns 0 because the object holds no file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(identifier)
        writeString(name)
        if (location != null) {
            writeInt(1)
            // Written without the class name and with flags 0, which matches the CREATOR read in
            // the constructor.
            location!!.writeToParcel(dest, 0)
        } else {
            writeInt(0)
        }
        // Booleans are stored as int 1 or 0 and read back as a nonzero check.
        writeInt((if (isInParkingSpace) 1 else 0))
        writeString(parkingSpaceId)
        writeString(modelName)
        writeString(modelIdentifier)
        if (fuelType != null) {
            writeInt(1)
            writeString(fuelType!!.name)
        } else {
            writeInt(0)
        }
        if (tireType != null) {
            writeInt(1)
            writeString(tireType!!.name)
        } else {
            writeInt(0)
        }
        writeFloat(fuelLevelInPercent)
        if (transmission != null) {
            writeInt(1)
            writeString(transmission!!.name)
        } else {
            writeInt(0)
        }
        writeString(licensePlate)
        if (group != null) {
            writeInt(1)
            writeString(group!!.name)
        } else {
            writeInt(0)
        }
        writeString(innerCleanliness)
        // A null list is encoded by writeStringList itself, so no presence flag is written before
        // it.
        writeStringList(address)
        writeString(formattedDrivePrice)
        writeString(formattedParkingPrice)
        writeString(formattedPaidReservationPrice)
        if (equipment != null) {
            writeInt(1)
            with(equipment!!) {
                writeInt(size)
                forEach { e ->
                    if (e != null) {
                        writeInt(1)
                        writeString(e.name)
                    } else {
                        writeInt(0)
                    }
                }
            }
        } else {
            writeInt(0)
        }
        writeString(imageUrl)
        if (estimatedRange != null) {
            writeInt(1)
            writeInt(estimatedRange!!)
        } else {
            writeInt(0)
        }
        writeInt((if (isCharging) 1 else 0))
        // Unlike location, these are written with their class name, so the constructor reads them
        // with readParcelable.
        writeParcelable(specialOffer, flags)
        writeParcelable(handshakeInfo, flags)
        if (provider != null) {
            writeInt(1)
            writeString(provider!!.name)
        } else {
            writeInt(0)
        }
        writeString(insurance)
    }

    companion object {
        /**
         * JvmField makes CREATOR a static field, which the Android Parcelable machinery looks up
         * by reflection.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SxDnCar> = object : Parcelable.Creator<SxDnCar> {
            override fun createFromParcel(source: Parcel): SxDnCar = SxDnCar(source)

            // Builds the typed array the framework needs when unparcelling arrays of cars.
            override fun newArray(size: Int): Array<SxDnCar?> = arrayOfNulls(size)
        }
    }
}
