package com.dn.drivenow.event

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Event dispatched to indicate that the app's partner package selection options has changed.
 *
 * @param partnerPackageOptionsId The current partner package options set identifier.
 */
@Parcelize
data class PartnerPackageOptionsSelectedEvent(val partnerPackageOptionsId: String) : Parcelable
