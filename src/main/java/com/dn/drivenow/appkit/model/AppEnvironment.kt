/*
 * Lists three environments and makes them parcelable by writing only the constant's ordinal.
 * Reading indexes values() with that int, so reordering or inserting constants changes what older
 * parcels decode to.
 */
package com.dn.drivenow.appkit.model

import android.os.Parcel
import android.os.Parcelable

enum class AppEnvironment : Parcelable {

    MOCK,
    STAGE,
    PRODUCTION;

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.ordinal)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AppEnvironment> {
        override fun createFromParcel(parcel: Parcel) = AppEnvironment.values()[parcel.readInt()]

        override fun newArray(size: Int): Array<AppEnvironment?> = arrayOfNulls(size)
    }
}
