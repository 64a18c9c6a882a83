/*
 * Carries a reservation account choice through Android parcels, adding a readonly flag after the
 * fields the parent account writes and reads. Reading must mirror writing: the parent's fields
 * first, then one flag byte.
 */
package com.dn.drivenow.appkit.model

import android.os.Parcel
import android.os.Parcelable

class SxDnReservationOptionsSelectedAccount : SxDnAccount, Parcelable {

    val readonly: Boolean

    constructor(parcel: Parcel) : super(parcel) {
        // Runs after the parent constructor has consumed its fields, so this is the next byte; any
        // nonzero value reads as true.
        readonly = parcel.readByte() != 0.toByte()
    }

    constructor(identifier: SxDnAccountType, selected: Boolean, readonly: Boolean) : super(identifier, selected) {
        this.readonly = readonly
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeByte(if (readonly) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SxDnReservationOptionsSelectedAccount> {
        override fun createFromParcel(parcel: Parcel): SxDnReservationOptionsSelectedAccount {
            return SxDnReservationOptionsSelectedAccount(parcel)
        }

        override fun newArray(size: Int): Array<SxDnReservationOptionsSelectedAccount?> {
            return arrayOfNulls(size)
        }
    }
}
