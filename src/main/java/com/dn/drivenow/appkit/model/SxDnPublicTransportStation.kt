/*
 * Station model with id, name, served lines and address; its location satisfies
 * LocationBasedRentalItem, and @Parcelize generates the parcel code.
 */
package com.dn.drivenow.appkit.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SxDnPublicTransportStation(val id: String,
                                      val name: String,
                                      val lines: List<SxDnPublicTransportLine>,
                                      val address: String,
                                      override val location: SxDnLocation) : LocationBasedRentalItem, Parcelable
