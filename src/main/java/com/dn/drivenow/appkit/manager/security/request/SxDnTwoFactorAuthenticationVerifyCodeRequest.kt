/*
 * Builds the verify-code call for a session. execute first puts the code into the inherited data
 * body under the key "code", then passes the API key header, sessionId and that body to the
 * endpoint.
 */
package com.dn.drivenow.appkit.manager.security.request

import com.dn.drivenow.appkit.SxDnConstants
import com.dn.drivenow.appkit.manager.base.SxDnJsonBodyRequest
import com.dn.drivenow.appkit.manager.security.SxDnSecurityEndpoint
import com.dn.drivenow.appkit.model.SxDnVerifyCodeResponse
import retrofit2.Call

class SxDnTwoFactorAuthenticationVerifyCodeRequest(val sessionId: String, val code: String) : SxDnJsonBodyRequest<SxDnSecurityEndpoint, SxDnVerifyCodeResponse>() {

    override fun execute(endpoint: SxDnSecurityEndpoint): Call<SxDnVerifyCodeResponse> {
        data.put("code", code)
        return endpoint.verifyCode(SxDnConstants.getnStackApiKeyHeader(), sessionId, data)
    }

}
