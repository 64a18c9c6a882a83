/*
 * Pairs an optional migration state with an image URL and carries both across parcels. The state
 * is written as a 0/1 flag, followed by the enum name only when present, and then imageUrl. The
 * parcel constructor undoes this in the same order.
 */
package com.dn.drivenow.appkit.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SxDnCityMigration(val state: SxDnCityMigration.State?, val imageUrl: String?) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readInt().let { if (0 == it) null else State.valueOf(parcel.readString()!!) },
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (state != null) 1 else 0)
        if (state != null) parcel.writeString(state.name)
        parcel.writeString(imageUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    enum class State : Parcelable {
        /**
         * Gson uses these lowercase values when mapping JSON to the constants.
         */
        @SerializedName("shutdown") SHUTDOWN,
        @SerializedName("dead") DEAD;

        override fun describeContents(): Int {
            return 0
        }

        /**
         * A state is parcelled as just its constant name, which createFromParcel turns back into
         * the constant with valueOf.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)

        }

        companion object CREATOR : Parcelable.Creator<State> {
            override fun createFromParcel(parcel: Parcel): State {
                return State.valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<State?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<SxDnCityMigration> {
        override fun createFromParcel(parcel: Parcel): SxDnCityMigration {
            return SxDnCityMigration(parcel)
        }

        override fun newArray(size: Int): Array<SxDnCityMigration?> {
            return arrayOfNulls(size)
        }
    }
}
