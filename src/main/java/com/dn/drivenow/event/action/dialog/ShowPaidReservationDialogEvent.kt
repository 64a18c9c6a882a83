/*
 * Parcelable event pairing a Car with an SxDnAccountType. Its layout matches the driving-licence
 * dialog event: the car first, then the enum constant's name. Reading in createFromParcel must
 * follow that same order.
 */
package com.dn.drivenow.event.action.dialog

import android.os.Parcel
import android.os.Parcelable

import com.dn.drivenow.appkit.model.SxDnAccountType
import com.dn.drivenow.model.Car

class ShowPaidReservationDialogEvent(val car: Car,
                                     val accountType: SxDnAccountType) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(car, flags)
        // The account type goes in as its name string, so createFromParcel rebuilds it with
        // valueOf, which throws on an unknown name.
        dest.writeString(accountType.name)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ShowPaidReservationDialogEvent> =
                object : Parcelable.Creator<ShowPaidReservationDialogEvent> {
                    override fun createFromParcel(source: Parcel) =
                            ShowPaidReservationDialogEvent(source.readParcelable(ShowPaidReservationDialogEvent::class.java.classLoader),
                                    SxDnAccountType.valueOf(source.readString()))

                    override fun newArray(size: Int) = arrayOfNulls<ShowPaidReservationDialogEvent>(size)
                }
    }
}
