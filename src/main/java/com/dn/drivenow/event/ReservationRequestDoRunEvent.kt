/*
 * Carries a car, an account type and confirmations for starting a reservation request, and
 * implements Parcelable so it can be written to and rebuilt from a Parcel. Account type defaults
 * to PRIVATE, and each construction without confirmations gets a fresh object. The init block runs
 * on every construction, including the one inside createFromParcel, so the high-demand rule is
 * applied again after unparceling.
 */
package com.dn.drivenow.event

import android.os.Parcel
import android.os.Parcelable
import com.dn.drivenow.appkit.model.ReservationRequestConfirmations
import com.dn.drivenow.appkit.model.SxDnAccountType
import com.dn.drivenow.model.Car

class ReservationRequestDoRunEvent @JvmOverloads constructor(val car: Car,
                                        var accountType: SxDnAccountType = SxDnAccountType.PRIVATE,
                                        var confirmations: ReservationRequestConfirmations = ReservationRequestConfirmations())
    : Parcelable {

    init {
        setDefaultConfirmationsFromCar()
    }

    private fun setDefaultConfirmationsFromCar() {
        // If the car already is high demand, we don't have to confirm it
        if (car.isHighDemand) {
            // Mutates the passed confirmations object, so a caller holding the same instance sees
            // the flag set too.
            confirmations.isHighDemandConfirmed = true
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(car, flags)
        // Stored by enum name; createFromParcel reads it back with valueOf, which throws if no
        // constant has that name.
        parcel.writeString(accountType.name)
        parcel.writeParcelable(confirmations, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReservationRequestDoRunEvent> = Creator()
    }

    class Creator : Parcelable.Creator<ReservationRequestDoRunEvent> {
        override fun createFromParcel(parcel: Parcel): ReservationRequestDoRunEvent {
            // Reads must follow the write order car, account name, confirmations; the non-null
            // assertions throw if a value was written as null.
            return ReservationRequestDoRunEvent(
                    parcel.readParcelable<Car>(ReservationRequestDoRunEvent::class.java.classLoader)!!,
                    SxDnAccountType.valueOf(parcel.readString()!!),
                    parcel.readParcelable(ReservationRequestDoRunEvent::class.java.classLoader)!!)
        }

        override fun newArray(size: Int): Array<ReservationRequestDoRunEvent?> {
            return arrayOfNulls(size)
        }
    }
}
