/*
 * Builds the reservation call that posts a PIN hash with the auth token and language and yields a
 * pending action.
 */
package com.dn.drivenow.appkit.manager.reservation

import com.dn.drivenow.appkit.model.SxDnPendingAction
import com.dn.drivenow.appkit.request.SxDnRetrofitRequest
import retrofit2.Call

internal class SxDnPostPinRequest(
        internal val authToken: String,
        internal val language: String,
        internal val pinHash: String
) : SxDnRetrofitRequest<SxDnReservationEndpoint, SxDnPendingAction>() {
    override fun execute(endpoint: SxDnReservationEndpoint): Call<SxDnPendingAction> {
        // Unlike the CRM and FAQ requests, this call passes no middleware API key header.
        return endpoint.postPinEntry(authToken, language, pinHash)
    }
}
