package com.dn.drivenow.appkit.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SxDnAdditionalEquipmentType(@SerializedName("id") var identifier: SxDnAdditionalEquipmentTypeValue? = null) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (this.identifier != null) {
            parcel.writeInt(1)
            parcel.writeString(this.identifier!!.name)
        } else {
            parcel.writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<SxDnAdditionalEquipmentType> {
        override fun createFromParcel(parcel: Parcel): SxDnAdditionalEquipmentType {
            return SxDnAdditionalEquipmentType(if (parcel.readInt() != 0) SxDnAdditionalEquipmentTypeValue.valueOf(parcel.readString()!!) else null)
        }

        override fun newArray(size: Int): Array<SxDnAdditionalEquipmentType?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
