/*
 * Parcelable event holding one Boolean flag. The flag is written as an int, 1 for true and 0 for
 * false. createFromParcel treats any non-zero int as true.
 */
package com.dn.drivenow.event.action.dialog

import android.os.Parcel
import android.os.Parcelable

class ShowEnrollFingerprintForReservationPinDialogEvent(val isComingFromMenuOption: Boolean) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isComingFromMenuOption) 1 else 0)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ShowEnrollFingerprintForReservationPinDialogEvent> =
                object : Parcelable.Creator<ShowEnrollFingerprintForReservationPinDialogEvent> {
                    override fun createFromParcel(source: Parcel) =
                            ShowEnrollFingerprintForReservationPinDialogEvent(source.readInt() != 0)

                    // Only allocates a null-filled array of the requested size, as
                    // Parcelable.Creator requires.
                    override fun newArray(size: Int) = arrayOfNulls<ShowEnrollFingerprintForReservationPinDialogEvent>(size)
                }
    }
}
