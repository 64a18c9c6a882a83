/*
 * Wraps an SxDnReservation and turns its status, car, selected options and times into the yes/no
 * flags and display values that callers use. Most flags compare reservationData.status with fixed
 * sets of Status values. Every option-based value goes through selectedOptions, which is null
 * while the status is RESERVATION_NONE, so hasSelectedOptions and hasPackage guard the later !!
 * dereferences. Equality and hashing use the reservation id, the car identifier and the status,
 * and parceling writes and reads only the wrapped SxDnReservation.
 */
package com.dn.drivenow.model

import android.os.Parcel
import android.os.Parcelable

import com.dn.drivenow.appkit.model.SxDnAccountType
import com.dn.drivenow.appkit.model.SxDnCar
import com.dn.drivenow.appkit.model.SxDnReservation
import com.dn.drivenow.appkit.model.SxDnReservation.PinStatus
import com.dn.drivenow.appkit.model.SxDnReservation.Status
import com.dn.drivenow.appkit.model.SxDnReservationOptionsSelected
import com.dn.drivenow.appkit.model.SxDnReservationOptionsSelectedPackage.Type
import com.dn.drivenow.appkit.util.HashCodeBuilderUtils

import java.util.Calendar

import org.apache.commons.lang3.StringUtils

class Reservation(val reservationData: SxDnReservation) : Parcelable {

    /**
     * Builds a wrapper from a status alone by delegating to the SxDnReservation constructor that
     * takes a status.
     */
    constructor(reservationStatus: SxDnReservation.Status) : this(SxDnReservation(reservationStatus))

    fun canPlanTrip(): Boolean {
        // True only for the six reserved or pending statuses listed below, all of which also pass
        // the running check. For example, DRIVING or a null status gives false.
        return isARunningReservationStatus &&
            when (reservationData.status) {
                SxDnReservation.Status.RESERVATION_ACTIVE,
                SxDnReservation.Status.HANDSHAKE_RESERVED,
                SxDnReservation.Status.TAKEOVER_RESERVED,
                SxDnReservation.Status.RESERVATION_ACTIVE_PAID,
                SxDnReservation.Status.RESERVATION_PENDING,
                SxDnReservation.Status.RESERVATION_PENDING_PAID -> true
                else -> false
            }
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || Reservation::class.java != o.javaClass) return false
        val that = o as Reservation
        // Both ids and both car identifiers must be non-null, so two distinct instances without a
        // car never compare equal. Equal objects share id, car identifier and status, which keeps
        // them consistent with hashCode.
        return reservationId != null
                && that.reservationId != null
                && reservationId == that.reservationId
                && carIdentifier != null
                && that.carIdentifier != null
                && carIdentifier == that.carIdentifier
                && status == that.status
    }

    val car: SxDnCar?
        get() = reservationData.car
    val carIdentifier: String?
        get() {
            // Null when the reservation holds no car.
            return if (car != null) {
                car!!.identifier
            } else null
        }
    val destinationAddress: String
        get() {
            // Falls back to an empty string when options, destination or address is missing,
            // including while the status is RESERVATION_NONE.
            return selectedOptions?.destination?.address ?: ""
        }
    val endRentalFeeText: String?
        get() = reservationData.endRentalFeeText
    /**
     * Needs one of the three unverified-payment statuses and a non-null payment token.
     */
    val has3DS: Boolean
        get() = isAnyOfPaymentUnverifiedStatuses && reservationData.paymentToken != null
    val packageDuration: Int
        get() {
            // hasPackage has already checked that selectedOptions and its package are non-null, so
            // the !! here follows from that check; with no package the result is 0.
            return if (hasPackage()) {
                val selectedPackage =
                    selectedOptions!!.drivingPackage
                if (selectedPackage != null) selectedPackage.duration else 0
            } else 0
        }
    val packageDurationInfo: String
        get() {
            return if (hasPackage()) {
                val selectedPackage =
                    selectedOptions!!.drivingPackage
                if (selectedPackage != null) selectedPackage.durationInfo ?: "" else ""
            } else ""
        }
    val packageExpirationTime: Calendar?
        get() {
            return if (hasPackage()) {
                val selectedPackage =
                    selectedOptions!!.drivingPackage
                if (selectedPackage != null) selectedPackage.expiry else null
            } else null
        }
    val packageName: String
        get() {
            return selectedOptions?.drivingPackage?.title ?: ""
        }
    val packageType: Type?
        get() {
            // Repeats the options and package null checks before the !! reads, and returns null
            // without a package.
            return if (hasPackage() && selectedOptions != null && selectedOptions!!.drivingPackage != null) {
                selectedOptions!!.drivingPackage!!.type
            } else null
        }
    val pickupFeeText: String?
        get() = reservationData.pickupFeeText
    val pinStatus: PinStatus
        get() = reservationData.pinStatus ?: PinStatus.UNAVAILABLE
    val prolongCancelText: String?
        get() = reservationData.prolongCancelText
    val prolongInfoText: String?
        get() = reservationData.prolongInfoText
    val rentalTime: Calendar?
        get() = reservationData.rentalTime
    val reservationId: String?
        get() = reservationData.reservationId
    val reservedUntil: Calendar?
        get() = reservationData.reservedUntil
    val selectedOptions: SxDnReservationOptionsSelected?
        get() = if (isNoReservation) null else reservationData.options
    val status: Status?
        get() = reservationData.status
    val systemTime: Calendar?
        get() = reservationData.systemTime
    val threedsPaymentToken: String?
        get() = reservationData.paymentToken
    val unlockDistance: Float
        get() {
            // Gives 0 with no reservation or no car. Otherwise a car in a parking space gets 1500
            // and any other car gets 150, both taken from the companion constants.
            return if (isNoReservation || reservationData.car == null) {
                0f
            } else if (reservationData.car!!.isInParkingSpace) {
                UNLOCK_DISTANCE_DP_IN_PARKING_LOT
            } else {
                UNLOCK_DISTANCE_DP
            }
        }

    fun hasAdditionalEndRentalFee(): Boolean {
        // Blank means null, empty or whitespace only, so any of these gives false.
        return StringUtils.isNotBlank(endRentalFeeText)
    }

    fun hasAdditionalPickupFee(): Boolean {
        return StringUtils.isNotBlank(pickupFeeText)
    }

    fun hasDestination(): Boolean {
        return hasSelectedOptions() && selectedOptions!!.destination != null
    }

    fun hasInsurance(): Boolean {
        return hasSelectedOptions() && selectedOptions!!.isInsurance
    }

    fun hasPackage(): Boolean {
        return hasSelectedOptions() && selectedOptions!!.drivingPackage != null
    }

    fun hasSelectedOptions(): Boolean {
        // Reads reservationData.options directly because selectedOptions would already return null
        // for RESERVATION_NONE.
        return !isNoReservation && reservationData.options != null
    }

    override fun hashCode(): Int {
        // Folds the same three fields that equals compares as hash = multiplier * hash +
        // fieldHash, starting from 0. A null field adds 0, so with all three fields null the
        // result is 0.
        var hash = 0
        hash = HashCodeBuilderUtils.getSecondOddNumber() * hash + (reservationId?.hashCode() ?: 0)
        hash = HashCodeBuilderUtils.getSecondOddNumber() * hash + (carIdentifier?.hashCode() ?: 0)
        hash = HashCodeBuilderUtils.getSecondOddNumber() * hash + (status?.hashCode() ?: 0)
        return hash
    }

    val isARunningReservationStatus: Boolean
        get() {
            val status = reservationData.status
            // Null counts as not running. Any non-null status outside the five terminal or
            // cancelling states counts as running.
            return if (status != null) {
                when (status) {
                    Status.RESERVATION_NONE,
                    Status.RESERVATION_CANCEL_SEND,
                    Status.RESERVATION_CANCELED,
                    Status.RESERVATION_FINISHED,
                    Status.RESERVATION_DENIED -> false
                    else -> true
                }
            } else {
                false
            }
        }
    val isAnyOfPaymentUnverifiedStatuses: Boolean
        get() = isPaymentUnverified || isPaidPaymentUnverified || isHandshakePaymentUnverified

    fun isBusinessTrip(): Boolean {
        // The account identifier must equal SxDnAccountType.BUSINESS. A missing option set or
        // account gives false.
        return hasSelectedOptions() && selectedOptions?.account != null && selectedOptions!!.account!!.identifier == SxDnAccountType.BUSINESS
    }

    fun isCarDataAvailable(): Boolean {
        return reservationData.car != null
    }

    fun isChargingDisabled(): Boolean {
        return reservationData.isChargingDisabled
    }

    fun isDriving(): Boolean {
        return reservationData.status == Status.PRE_DRIVING ||
            reservationData.status == Status.DRIVING ||
            reservationData.status == Status.HANDSHAKE_DRIVING ||
            reservationData.status == Status.HANDOVER_DRIVING
    }

    // Handshake reservations never expire; otherwise expired once the system time reaches reservedUntil
    val isExpired: Boolean
        get() {
            // A reservation with no handshake info and a missing system time or reservedUntil
            // counts as expired. Equal times also count as expired: the compareTo result is 0,
            // which is not below 0.
            return !(reservationData.car != null && reservationData.car!!.handshakeInfo != null || reservationData.systemTime != null && reservationData.reservedUntil != null && reservationData.systemTime!!
                .compareTo(reservationData.reservedUntil) < 0)
        }
    val isExpiredAndNotRentalStarted: Boolean
        get() = isExpired && !isRented && !isRentalReady
    val isExpiredAndNotRented: Boolean
        get() = isExpired && !isRented
    val isHandshake: Boolean
        get() = isCarDataAvailable() && reservationData.car!!.handshakeInfo != null

    fun isHandshakeDestination(): Boolean {
        return selectedOptions?.destination?.isHandshake ?: false
    }

    val isHandshakePaymentUnverified: Boolean
        get() = reservationData.status == Status.HANDSHAKE_PAYMENT_UNVERIFIED
    val isInactive: Boolean
        get() = reservationData.car == null ||
            !isARunningReservationStatus ||
            isExpiredAndNotRented
    val isIntermediateReservationState: Boolean
        get() = reservationData.status == null
    val isIntermediateStatus: Boolean
        get() {
            return if (reservationData.status != null) {
                // Combines the terminal statuses with RESERVATION_READY. A null status gives
                // false.
                when (reservationData.status) {
                    Status.RESERVATION_DENIED,
                    Status.RESERVATION_CANCEL_SEND,
                    Status.RESERVATION_CANCELED,
                    Status.RESERVATION_FINISHED,
                    Status.RESERVATION_READY -> true
                    else -> false
                }
            } else {
                false
            }
        }
    val isNoReservation: Boolean
        get() = reservationData.status == Status.RESERVATION_NONE

    fun isPackageExpired(): Boolean {
        // Expired once the package expiry is at or before the system time, for example a
        // difference of 0 ms. If either time is missing the package is not treated as expired,
        // unlike isExpired.
        return if (packageExpirationTime != null && systemTime != null) packageExpirationTime!!.timeInMillis - systemTime!!.timeInMillis <= 0 else false
    }

    val isPaidPaymentUnverified: Boolean
        get() = reservationData.status == Status.PAID_PAYMENT_UNVERIFIED
    val isParked: Boolean
        get() = reservationData.status == Status.PARKED
    val isPaymentUnverified: Boolean
        get() = reservationData.status == Status.PAYMENT_UNVERIFIED
    val isProlongable: Boolean
        get() = reservationData.isProlongable
    val isReadOnlyAccount: Boolean
        get() {
            // True only when the selected account exists and is flagged readonly.
            return hasSelectedOptions() &&
                selectedOptions?.account != null &&
                selectedOptions!!.account!!.readonly
        }
    val isReadyForHandOver: Boolean
        get() = reservationData.status == Status.HANDSHAKE_DRIVING ||
            reservationData.status == Status.HANDOVER_DRIVING
    val isReadyForTakeOver: Boolean
        get() = reservationData.status == Status.TAKEOVER_RESERVED
    val isRentalReady: Boolean
        get() = reservationData.status == Status.RESERVATION_RENTAL_READY ||
            reservationData.status == Status.RESERVATION_RENTAL_READY_PAID
    val isRented: Boolean
        get() = isDriving() || isParked
    val isReserved: Boolean
        get() = reservationData.status == Status.RESERVATION_PENDING ||
            reservationData.status == Status.RESERVATION_ACTIVE
    val isReservedHandshake: Boolean
        get() = reservationData.status == Status.TAKEOVER_RESERVED ||
            reservationData.status == Status.HANDSHAKE_RESERVED
    val isReservedPaid: Boolean
        get() = reservationData.status == Status.RESERVATION_ACTIVE_PAID ||
            reservationData.status == Status.RESERVATION_PENDING_PAID
    val isResetPin: Boolean
        get() = reservationData.resetPin

    override fun describeContents(): Int {
        // The parcel carries no file descriptors, so no content flags are set.
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes only the wrapped reservation. createFromParcel reads back exactly this one
        // parcelable, so the two must change together.
        dest.writeParcelable(reservationData, flags)
    }

    companion object {
        private const val UNLOCK_DISTANCE_DP = 150f
        private const val UNLOCK_DISTANCE_DP_IN_PARKING_LOT = 1_500f

        @JvmField
        val CREATOR: Parcelable.Creator<Reservation?> = object : Parcelable.Creator<Reservation?> {
            override fun createFromParcel(parcel: Parcel): Reservation? {
                return Reservation(
                    parcel.readParcelable<SxDnReservation>(Reservation::class.java.classLoader)!!
                )
            }

            override fun newArray(i: Int): Array<Reservation?> {
                // Returns an array of nulls that the Parcelable framework fills in.
                return arrayOfNulls(i)
            }
        }
    }
}
