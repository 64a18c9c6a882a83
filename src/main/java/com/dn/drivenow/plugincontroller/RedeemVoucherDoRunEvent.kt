/*
 * Carries the account type and voucher code for one voucher redemption request.
 */
package com.dn.drivenow.plugincontroller

import com.dn.drivenow.appkit.model.SxDnAccountType

data class RedeemVoucherDoRunEvent(val accountType: SxDnAccountType, val code: String)
