/*
 * Wraps an optional SxDnReservationOptions and exposes its destination, package, insurance,
 * payment and pricing parts through getters and has… checks. Most getters use safe calls and yield
 * null or false when the wrapped data is null, but hourlyPackagesList and partnerPackagesList
 * dereference it with !!. The selected… getters and is…Selected flags run the matching has… check
 * first. Parceling writes only the wrapped object.
 */
package com.dn.drivenow.model

import android.os.Parcel
import android.os.Parcelable

import com.dn.drivenow.appkit.model.SxDnAccount
import com.dn.drivenow.appkit.model.SxDnDestinationFavoriteAddress
import com.dn.drivenow.appkit.model.SxDnDestinationRecentAddress
import com.dn.drivenow.appkit.model.SxDnHourlyPackage
import com.dn.drivenow.appkit.model.SxDnHourlyPackagesList
import com.dn.drivenow.appkit.model.SxDnPartnerPackage
import com.dn.drivenow.appkit.model.SxDnPartnerPackagesList
import com.dn.drivenow.appkit.model.SxDnPaymentOptionsList
import com.dn.drivenow.appkit.model.SxDnReservationOptions

class ReservationOptions(val reservationOptionsData: SxDnReservationOptions?) : Parcelable {

    val destinationAddress: String?
        get() = reservationOptionsData?.destination?.current?.address

    val favorites: List<SxDnDestinationFavoriteAddress>?
        get() = reservationOptionsData?.destination?.favorites

    /**
     * Throws NullPointerException when isEmpty is true, so check isEmpty or hasHourlyPackages
     * first.
     */
    val hourlyPackagesList: SxDnHourlyPackagesList
        get() = reservationOptionsData!!.hourlyPackages

    val insurancePrice: String?
        get() = reservationOptionsData?.insurance?.price

    /**
     * Like hourlyPackagesList, this throws when the wrapped data is null.
     */
    val partnerPackagesList: SxDnPartnerPackagesList
        get() = reservationOptionsData!!.partnerPackages

    val paymentOptions: SxDnPaymentOptionsList?
        get() = reservationOptionsData?.paymentOptions

    val previousDestinations: List<SxDnDestinationRecentAddress>?
        get() = reservationOptionsData?.destination?.previousDestinations

    val pricingDetails: String?
        get() = reservationOptionsData?.pricingDetails

    val pricingLinkText: String?
        get() = reservationOptionsData?.pricingLinkText

    val selectedAccount: SxDnAccount?
        get() = reservationOptionsData?.currentAccount

    val selectedHourlyPackage: SxDnHourlyPackage?
        get() {
            // The guard makes the !! below hold, since hasHourlyPackages is true only when the
            // item list exists and has items. The result is the first item flagged isSelected, or
            // null if none is.
            if (!hasHourlyPackages()) {
                return null
            }
            return reservationOptionsData!!.hourlyPackages.items.firstOrNull { it.isSelected }
        }

    val selectedPartnerPackage: SxDnPartnerPackage?
        get() {
            // hasPartnerPackages only checks that the list object exists, so an empty item list
            // passes here and firstOrNull then returns null.
            if (!hasPartnerPackages()) {
                return null
            }
            return reservationOptionsData!!.partnerPackages.items.firstOrNull { it.isSelected }
        }

    val isEmpty: Boolean
        get() = reservationOptionsData == null

    /**
     * hasDestination implies the data and destination are non-null, which makes the !! hold. A
     * null handshake or an inactive one gives false.
     */
    val isHandshakeReservation: Boolean
        get() = hasDestination() && reservationOptionsData!!.destination.handshake != null && reservationOptionsData.destination.handshake.isActive

    /**
     * selectedHourlyPackage already returns null without hourly packages, so the result reduces to
     * whether some item is selected.
     */
    val isHourlyPackageSelected: Boolean
        get() = hasHourlyPackages() && selectedHourlyPackage != null

    val isInsuranceSelected: Boolean
        get() = reservationOptionsData?.insurance?.isSelected ?: false

    val isPartnerPackageSelected: Boolean
        get() = hasPartnerPackages() && selectedPartnerPackage != null

    fun hasAccounts(): Boolean = reservationOptionsData?.currentAccount != null

    fun hasDestination(): Boolean {
        return reservationOptionsData?.destination?.current != null
    }

    fun hasHourlyPackages(): Boolean {
        return reservationOptionsData?.hourlyPackages?.items?.isNotEmpty() ?: false
    }

    fun hasInsurance(): Boolean {
        return reservationOptionsData?.insurance != null
    }

    fun hasPartnerPackages(): Boolean = reservationOptionsData?.partnerPackages != null

    fun hasPaymentOptions(): Boolean {
        return reservationOptionsData?.paymentOptions != null
    }

    /**
     * Both texts must be non-blank, e.g. details present but link text "  " gives false.
     */
    fun hasPricingDetails(): Boolean {
        val pricingDetails = pricingDetails
        if (pricingDetails.isNullOrBlank()) return false

        val pricingLinkText = pricingLinkText
        if (pricingLinkText.isNullOrBlank()) return false

        return true
    }

    fun hasSelectedHourlyOrPartnerPackagesPaymentOptions(): Boolean {
        if (!hasPaymentOptions()) return false

        // Comparing selected with true makes a null flag count as not selected. The
        // hasPaymentOptions guard above keeps this !! from throwing.
        val paymentOptions = paymentOptions!!
        return paymentOptions.any {
            // Payment option selected is able to be a hourly package or partner package
            // And either of them is declared as selected
            (it.id == "hourly_packages" || it.id == "partner_packages")
                    && it.selected == true
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null wrapped object is written as null, so createFromParcel yields an instance whose
        // isEmpty is true.
        dest.writeParcelable(reservationOptionsData, flags)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<ReservationOptions> = object : Parcelable.Creator<ReservationOptions> {
            override fun createFromParcel(parcel: Parcel): ReservationOptions {
                return ReservationOptions(parcel.readParcelable(ReservationOptions::class.java.classLoader))
            }

            override fun newArray(size: Int): Array<ReservationOptions?> {
                return arrayOfNulls(size)
            }
        }
    }
}
