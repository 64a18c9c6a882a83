/*
 * Wraps a resend-SMS call for one session as a request object: execute passes the endpoint the API
 * key header from SxDnConstants plus the stored sessionId, and returns the resulting Call.
 */
package com.dn.drivenow.appkit.manager.security.request

import com.dn.drivenow.appkit.SxDnConstants
import com.dn.drivenow.appkit.manager.security.SxDnSecurityEndpoint
import com.dn.drivenow.appkit.model.SxDnSuccessableResponse
import com.dn.drivenow.appkit.request.SxDnRetrofitRequest
import retrofit2.Call

class SxDnTwoFactorAuthenticationResendSMSRequest(val sessionId: String) : SxDnRetrofitRequest<SxDnSecurityEndpoint, SxDnSuccessableResponse>(){

    override fun execute(endpoint: SxDnSecurityEndpoint): Call<SxDnSuccessableResponse> {
        return endpoint.resendSMS(SxDnConstants.getnStackApiKeyHeader(), sessionId)
    }

}
