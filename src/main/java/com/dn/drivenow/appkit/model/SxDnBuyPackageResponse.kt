package com.dn.drivenow.appkit.model

import com.google.gson.annotations.SerializedName

/**
 * The answer to buying a package: a payment token when the payment has to be verified (3DS) first.
 */
data class SxDnBuyPackageResponse(@SerializedName("paymentToken") val paymentToken: String? = null)
