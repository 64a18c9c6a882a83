/*
 * Builds the CRM call that redeems a voucher code for one account type and yields the success
 * response model. The key header, auth and language go to the endpoint as separate arguments.
 */
package com.dn.drivenow.appkit.manager.crm.request

import com.dn.drivenow.appkit.SxDnConstants
import com.dn.drivenow.appkit.manager.crm.SxDnCrmEndpoint
import com.dn.drivenow.appkit.model.SxDnAccountType
import com.dn.drivenow.appkit.model.SxDnRedeemVoucherSuccessResponse
import com.dn.drivenow.appkit.model.crm.credits.SxDnRedeemVoucherRequestPayload
import com.dn.drivenow.appkit.request.SxDnRetrofitRequest
import retrofit2.Call

internal class SxDnRedeemVoucherRequest(
    internal val auth: String,
    internal val language: String,
    internal val accountType: SxDnAccountType,
    internal val code: String
) : SxDnRetrofitRequest<SxDnCrmEndpoint, SxDnRedeemVoucherSuccessResponse>() {
    override fun execute(endpoint: SxDnCrmEndpoint): Call<SxDnRedeemVoucherSuccessResponse> {
        return endpoint.postRedeemVoucher(
            SxDnConstants.getMiddlewareApiKeyHeader(),
            auth,
            language,
            SxDnRedeemVoucherRequestPayload(code, accountType)
        )
    }
}
