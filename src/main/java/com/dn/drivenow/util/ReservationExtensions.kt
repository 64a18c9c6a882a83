/*
 * Merges confirmation flags from a newer request into the older one in place and returns the older
 * object. A flag can only switch on: true in confirmationsNew sets it, while false or null keeps
 * the old value, so an old GTC true with a new GTC false stays true.
 */
package com.dn.drivenow.util

import com.dn.drivenow.appkit.model.ReservationRequestConfirmations

fun updateReservationConfirmations(
    confirmationsOld: ReservationRequestConfirmations,
    confirmationsNew: ReservationRequestConfirmations
): ReservationRequestConfirmations {
    confirmationsNew.isPaidConfirmed?.let { if (it) confirmationsOld.isPaidConfirmed = it }
    confirmationsNew.isGTCConfirmed?.let { if (it) confirmationsOld.isGTCConfirmed = it }
    confirmationsNew.isHighDemandConfirmed?.let { if (it) confirmationsOld.isHighDemandConfirmed = it }
    confirmationsNew.isValidDrivingLicenseConfirmed?.let {
        if (it) confirmationsOld.isValidDrivingLicenseConfirmed = it
    }
    confirmationsNew.isAlcoholFreeConfirmed?.let { if (it) confirmationsOld.isAlcoholFreeConfirmed = it }

    return confirmationsOld
}
