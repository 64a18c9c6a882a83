/*
 * Parcelable result of a successful voucher redemption, carrying its category.
 */
package com.dn.drivenow.appkit.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SxDnRedeemVoucherSuccessResponse(val category: SxDnVoucherCategory) : Parcelable
