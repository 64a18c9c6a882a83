/*
 * Makes the changed-user event Parcelable, so the possibly null user can be written to a Parcel
 * and rebuilt from one.
 */
package com.dn.drivenow.event.sticky

import android.os.Parcel
import android.os.Parcelable

import com.dn.drivenow.appkit.model.crm.user.SxDnCrmUser

/**
 * Sticky event to indicate a changed user.
 */
data class UserChangedEvent(
    val user: SxDnCrmUser? = null
) : Parcelable {
    /**
     * Reads the single user field back in the order writeToParcel writes it, using the user
     * class's loader.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(SxDnCrmUser::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(user, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android reads this CREATOR to rebuild events from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<UserChangedEvent> {
        override fun createFromParcel(parcel: Parcel): UserChangedEvent {
            return UserChangedEvent(parcel)
        }

        override fun newArray(size: Int): Array<UserChangedEvent?> {
            return arrayOfNulls(size)
        }
    }
}
