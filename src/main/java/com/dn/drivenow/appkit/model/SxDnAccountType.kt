package com.dn.drivenow.appkit.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

enum class SxDnAccountType : Parcelable {

    @SerializedName("private")
    PRIVATE,

    @SerializedName("business")
    BUSINESS;

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.ordinal)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SxDnAccountType> {
        override fun createFromParcel(parcel: Parcel) = SxDnAccountType.values()[parcel.readInt()]

        override fun newArray(size: Int): Array<SxDnAccountType?> = arrayOfNulls(size)
    }
}
