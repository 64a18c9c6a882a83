package com.dn.drivenow.appkit.model.crm.user

import android.os.Parcel
import android.os.Parcelable

/**
 * Data class to hold user's free car2go registration links, i.e. a menu link and a car flyout link.
 */
data class SxDnFreeCar2GoRegistration(
        val menuLink: String?,
        val carFlyoutLink: String?
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Written as menuLink then carFlyoutLink, and createFromParcel reads them in this same order;
     * either may be null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(menuLink)
        parcel.writeString(carFlyoutLink)
    }

    /**
     * Android rebuilds instances from a Parcel through this field named CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<SxDnFreeCar2GoRegistration> {
        override fun createFromParcel(parcel: Parcel) =
                SxDnFreeCar2GoRegistration(
                        menuLink = parcel.readString(),
                        carFlyoutLink = parcel.readString()
                )

        override fun newArray(size: Int) = arrayOfNulls<SxDnFreeCar2GoRegistration?>(size)
    }
}
