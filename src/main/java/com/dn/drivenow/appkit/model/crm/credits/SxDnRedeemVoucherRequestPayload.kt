/*
 * Request body that pairs a voucher code with the account type it is redeemed for.
 */
package com.dn.drivenow.appkit.model.crm.credits

import com.dn.drivenow.appkit.model.SxDnAccountType

data class SxDnRedeemVoucherRequestPayload(
        val code: String,
        val account: SxDnAccountType
)
