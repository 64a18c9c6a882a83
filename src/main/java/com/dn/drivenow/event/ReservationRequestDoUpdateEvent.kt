/*
 * Wraps reservation confirmations for an update request and implements Parcelable by writing and
 * reading that single object.
 */
package com.dn.drivenow.event

import android.os.Parcel
import android.os.Parcelable
import com.dn.drivenow.appkit.model.ReservationRequestConfirmations

/**
 * The default argument creates fresh confirmations for each instance; nothing is derived from a
 * car here.
 */
class ReservationRequestDoUpdateEvent(val confirmations: ReservationRequestConfirmations = ReservationRequestConfirmations())
    : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(confirmations, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReservationRequestDoUpdateEvent> = Creator()
    }

    class Creator : Parcelable.Creator<ReservationRequestDoUpdateEvent> {
        override fun createFromParcel(parcel: Parcel): ReservationRequestDoUpdateEvent {
            // Throws if the parcel yields null where the confirmations were written.
            return ReservationRequestDoUpdateEvent(parcel.readParcelable
            (ReservationRequestDoUpdateEvent::class.java.classLoader)!!)
        }

        override fun newArray(size: Int): Array<ReservationRequestDoUpdateEvent?> {
            return arrayOfNulls(size)
        }
    }
}
