/*
 * Event pairing a Car with an SxDnAccountType that can be written to and rebuilt from an Android
 * Parcel. writeToParcel writes the car first and then the enum name. CREATOR reads them back in
 * that same order, so the two methods must change together.
 */
package com.dn.drivenow.event.action.dialog

import android.os.Parcel
import android.os.Parcelable

import com.dn.drivenow.appkit.model.SxDnAccountType
import com.dn.drivenow.model.Car

class ShowConfirmValidDrivingLicenseDialogEvent(val car: Car,
                                                val accountType: SxDnAccountType) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(car, flags)
        // The enum is stored by its constant name; on reading, valueOf throws
        // IllegalArgumentException if no constant has that name.
        dest.writeString(accountType.name)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ShowConfirmValidDrivingLicenseDialogEvent> =
                object : Parcelable.Creator<ShowConfirmValidDrivingLicenseDialogEvent> {
                    override fun createFromParcel(source: Parcel) =
                            ShowConfirmValidDrivingLicenseDialogEvent(source.readParcelable(ShowConfirmValidDrivingLicenseDialogEvent::class.java.classLoader),
                                    SxDnAccountType.valueOf(source.readString()))

                    override fun newArray(size: Int) = arrayOfNulls<ShowConfirmValidDrivingLicenseDialogEvent>(size)
                }
    }
}
