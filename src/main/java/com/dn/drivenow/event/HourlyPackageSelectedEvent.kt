/*
 * Parcelable data class carrying one hourly package id; @Parcelize generates the parceling code.
 */
package com.dn.drivenow.event

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class HourlyPackageSelectedEvent(val hourlyPackageId: String) : Parcelable
