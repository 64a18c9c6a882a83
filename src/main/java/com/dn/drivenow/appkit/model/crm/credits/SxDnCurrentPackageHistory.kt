/*
 * Holds one package entry that carries a subscription state and action flags, and sends it between
 * Android components as a Parcel. writeToParcel and the Parcel constructor are a pair: fields are
 * written and read back in one fixed order, so a change to either must be mirrored in the other.
 * Enums travel as ordinals, nullable counts through writeValue, dates as serialized Calendar
 * objects and booleans as single bytes.
 */
package com.dn.drivenow.appkit.model.crm.credits

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Calendar

/**
 * Gson fills state, cancellable and changeable from the JSON keys subscriptionState, canCancel and
 * canChange.
 */
data class SxDnCurrentPackageHistory(
    override val id: String,
    override val category: SxDnPackage.Category,
    override val name: String,
    override val nameFormatted: String?,
    override val description: String?,
    override val totalMinutes: Int,
    override val remainingMinutes: Int? = null,
    override val remainingDays: Int? = null,
    override val startDate: Calendar? = null,
    override val endDate: Calendar? = null,

    @SerializedName("subscriptionState")
    var state: SxDnPackageHistory.SubscriptionState? = null,

    @SerializedName("canCancel")
    var cancellable: Boolean = false,

    @SerializedName("canChange")
    val changeable: Boolean = false,

    val additionalInfo: String? = null

) : SxDnPackageHistory,Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel wrote them; category and state are looked up
     * by ordinal, takeIf turns the stored -1 back into a null state, and any nonzero byte reads as
     * true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        SxDnPackage.Category.values()[parcel.readInt()],
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readSerializable() as Calendar?,
        parcel.readSerializable() as Calendar?,
        parcel.readInt().takeIf { it >= 0 }?.let { SxDnPackageHistory.SubscriptionState.values()[it] },
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // Because the ordinal is stored, reordering Category constants changes which category a
        // parcel decodes to.
        parcel.writeInt(category.ordinal)
        parcel.writeString(name)
        parcel.writeString(nameFormatted)
        parcel.writeString(description)
        parcel.writeInt(totalMinutes)
        // writeValue keeps null distinct from a number, which the constructor's readValue cast
        // relies on.
        parcel.writeValue(remainingMinutes)
        parcel.writeValue(remainingDays)
        parcel.writeSerializable(startDate)
        parcel.writeSerializable(endDate)
        // -1 stands for a missing state
        parcel.writeInt(state?.ordinal ?: -1)
        parcel.writeByte(if (cancellable) 1 else 0)
        parcel.writeByte(if (changeable) 1 else 0)
        parcel.writeString(additionalInfo)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SxDnCurrentPackageHistory> {
        override fun createFromParcel(parcel: Parcel): SxDnCurrentPackageHistory {
            return SxDnCurrentPackageHistory(parcel)
        }

        override fun newArray(size: Int): Array<SxDnCurrentPackageHistory?> {
            return arrayOfNulls(size)
        }
    }
}
