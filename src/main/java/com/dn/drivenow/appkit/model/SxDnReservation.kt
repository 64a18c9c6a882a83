/*
 * Holds one reservation as sent by the server and lets it travel inside an Android Parcel. Gson
 * fills the properties, mapping JSON names onto properties and enum constants through
 * @SerializedName. The Parcel layout depends on field order: writeToParcel and
 * Creator.createFromParcel must handle the fields in exactly the same sequence. Strings and
 * Calendars are written directly, booleans as 1 or 0, and nullable enums and nested objects get a
 * 1 or 0 presence flag first. The nested options and car use their own parcel code, so their
 * layouts must also stay in step with what is read here.
 */
package com.dn.drivenow.appkit.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Calendar

/**
 * Reservation container, having extra [options] selected and a target to the car in the [car] object
 */
data class SxDnReservation(
    var reservationId: String? = null,
    var status: Status? = null,
    var reservationTime: Calendar? = null,
    var reservedUntil: Calendar? = null,
    var systemTime: Calendar? = null,
    var rentalTime: Calendar? = null,
    var options: SxDnReservationOptionsSelected? = null,
    @SerializedName("canProlong")
    var isProlongable: Boolean = false,
    var car: SxDnCar? = null,
    var prolongInfoText: String? = null,
    var prolongCancelText: String? = null,
    var isPaid: Boolean = false,
    var endRentalFeeText: String? = null,
    var pinStatus: PinStatus? = null,
    @SerializedName("resetPIN")
    var resetPin: Boolean = false,
    var pickupFeeText: String? = null,
    var isChargingDisabled: Boolean = false,
    var paymentToken: String? = null,
) : Parcelable {
    /**
     * Arguments are positional in the primary constructor's order, so reordering or inserting a
     * property there silently shifts every value here.
     */
    constructor(reservationId: String) : this(
        reservationId,
        null,
        null,
        null,
        null,
        null,
        null,
        false,
        null,
        null,
        null,
        false,
        null,
        null,
        false,
        null,
        false,
        null
    )

    /**
     * Builds a reservation known only by its state; every flag, including isProlongable, isPaid,
     * resetPin and isChargingDisabled, stays false.
     */
    constructor(reservationStatus: Status) : this(
        null,
        reservationStatus,
        null,
        null,
        null,
        null,
        null,
        false,
        null,
        null,
        null,
        false,
        null,
        null,
        false,
        null,
        false,
        null
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(reservationId)

        // Enums travel as their constant name and are read back with valueOf, which throws on an
        // unknown name. The leading 1 or 0 tells the reader whether a name follows at all.
        status?.let {
            parcel.writeInt(1)
            parcel.writeString(it.name)
        } ?: parcel.writeInt(0)

        // Calendar is Serializable, so writeSerializable also covers null, and readSerializable
        // returns it for the cast to Calendar?.
        parcel.writeSerializable(reservationTime)
        parcel.writeSerializable(reservedUntil)
        parcel.writeSerializable(systemTime)
        parcel.writeSerializable(rentalTime)

        options?.let {
            parcel.writeInt(1)
            // Writing inline instead of through writeParcelable stores no class name. The reader
            // must therefore call SxDnReservationOptionsSelected.CREATOR itself once it sees a
            // nonzero flag.
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)

        parcel.writeInt(if (isProlongable) 1 else 0)

        car?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)

        parcel.writeString(prolongInfoText)
        parcel.writeString(prolongCancelText)
        parcel.writeInt(if (isPaid) 1 else 0)
        parcel.writeString(endRentalFeeText)

        pinStatus?.let {
            parcel.writeInt(1)
            parcel.writeString(it.name)
        } ?: parcel.writeInt(0)

        parcel.writeInt(if (resetPin) 1 else 0)
        parcel.writeString(pickupFeeText)
        parcel.writeInt(if (isChargingDisabled) 1 else 0)
        // This is the last value written; a new field must be appended both here and as the final
        // read in createFromParcel.
        parcel.writeString(paymentToken)
    }

    class Creator : Parcelable.Creator<SxDnReservation> {
        override fun createFromParcel(`in`: Parcel): SxDnReservation {
            // Each read consumes the next value in write order, passed positionally to the primary
            // constructor. For example, a 0 flag before status yields null and skips the name
            // read, so the next readSerializable lands on reservationTime.
            return SxDnReservation(
                `in`.readString(),
                if (`in`.readInt() != 0) Status.valueOf(`in`.readString()!!) else null,
                `in`.readSerializable() as Calendar?,
                `in`.readSerializable() as Calendar?,
                `in`.readSerializable() as Calendar?,
                `in`.readSerializable() as Calendar?,
                if (`in`.readInt() != 0) SxDnReservationOptionsSelected.CREATOR.createFromParcel(
                    `in`
                ) else null,
                `in`.readInt() != 0,
                if (`in`.readInt() != 0) SxDnCar.CREATOR.createFromParcel(`in`) else null,
                `in`.readString(),
                `in`.readString(),
                `in`.readInt() != 0,
                `in`.readString(),
                if (`in`.readInt() != 0) PinStatus.valueOf(`in`.readString()!!) else null,
                `in`.readInt() != 0,
                `in`.readString(),
                `in`.readInt() != 0,
                `in`.readString()
            )
        }

        override fun newArray(size: Int): Array<SxDnReservation?> {
            return arrayOfNulls<SxDnReservation>(size)
        }
    }

    companion object {
        @Suppress("UNUSED")
        @JvmField
        val CREATOR: Parcelable.Creator<SxDnReservation> = Creator()
    }

    /**
     * Different states of the reservation
     */
    enum class Status {
        /**
         * Gson maps the JSON string in each annotation to the constant below it, while the Parcel
         * path uses the Kotlin constant name instead.
         */
        @SerializedName("no_reservation_active")
        RESERVATION_NONE,

        @SerializedName("reservation_sent")
        RESERVATION_PENDING,

        @SerializedName("reservation_denied")
        RESERVATION_DENIED,

        @SerializedName("reserved")
        RESERVATION_ACTIVE,

        @SerializedName("handshake_reserved")
        HANDSHAKE_RESERVED,

        @SerializedName("takeover_reserved")
        TAKEOVER_RESERVED,

        @SerializedName("paid_reservation_sent")
        RESERVATION_PENDING_PAID,

        @SerializedName("paid_reserved")
        RESERVATION_ACTIVE_PAID,

        @SerializedName("rental_ready")
        RESERVATION_RENTAL_READY,

        @SerializedName("paid_rental_ready")
        RESERVATION_RENTAL_READY_PAID,

        @SerializedName("pre_driving")
        PRE_DRIVING,

        @SerializedName("driving")
        DRIVING,

        @SerializedName("parked")
        PARKED,

        @SerializedName("handshake_driving")
        HANDSHAKE_DRIVING,

        @SerializedName("handover_driving")
        HANDOVER_DRIVING,

        @SerializedName("payment_unverified")
        PAYMENT_UNVERIFIED,

        @SerializedName("handshake_payment_unverified")
        HANDSHAKE_PAYMENT_UNVERIFIED,

        @SerializedName("paid_payment_unverified")
        PAID_PAYMENT_UNVERIFIED,

        @SerializedName("cancel_sent")
        RESERVATION_CANCEL_SEND,

        @SerializedName("canceled")
        RESERVATION_CANCELED,

        @SerializedName("rental_finished")
        RESERVATION_FINISHED,

        @SerializedName("ready")
        RESERVATION_READY
    }


    /**
     * PIN state is carried the same way as Status: the annotated strings for JSON and the constant
     * name with a presence flag in a Parcel.
     */
    enum class PinStatus {
        @SerializedName("enabled")
        ENABLED,

        @SerializedName("revoked")
        REVOKED,

        @SerializedName("unavailable")
        UNAVAILABLE
    }
}
