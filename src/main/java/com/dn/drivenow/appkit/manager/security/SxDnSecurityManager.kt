package com.dn.drivenow.appkit.manager.security

import com.dn.drivenow.appkit.apiclient.SxDnApiClient
import com.dn.drivenow.appkit.apiclient.serviceconfig.DnServiceConfig
import com.dn.drivenow.appkit.manager.SxDnManager
import com.dn.drivenow.appkit.manager.security.request.SxDnTwoFactorAuthenticationResendEmailRequest
import com.dn.drivenow.appkit.manager.security.request.SxDnTwoFactorAuthenticationResendSMSRequest
import com.dn.drivenow.appkit.manager.security.request.SxDnTwoFactorAuthenticationVerifyCodeRequest

/**
 * Wraps the two-factor endpoints. Each call builds a new request object and passes it, with the
 * listener, to the shared API client.
 */
class SxDnSecurityManager(serviceConfig: DnServiceConfig) : SxDnManager<SxDnSecurityEndpoint, DnServiceConfig, SxDnApiClient<SxDnSecurityEndpoint>>(SxDnSecurityEndpoint::class.java, serviceConfig) {

    /**
     * Builds the client from the endpoint type given to the base class, so requests run against
     * SxDnSecurityEndpoint.
     */
    override fun createService(config: DnServiceConfig) = SxDnApiClient(endpoint, config)

    /**
     * Resend email for two factor authentication.
     *
     * @param sessionId The session identifier.
     * @param listener  A callback which is triggered when an email is successfully resend. It also
     * contains an object that represents the status of the task.
     */
    fun resendEmail(sessionId: String, listener: OnResendReceivedListener) {
        service.executeRequest(SxDnTwoFactorAuthenticationResendEmailRequest(sessionId), listener)
    }

    /**
     * Resend SMS for two factor authentication.
     *
     * @param sessionId The session identifier.
     * @param listener  A callback which is triggered when an SMS is successfully resend. It also
     * contains an object that represents the status of the task.
     */
    fun resendSMS(sessionId: String, listener: OnResendReceivedListener) {
        service.executeRequest(SxDnTwoFactorAuthenticationResendSMSRequest(sessionId), listener)
    }

    /**
     * Verify code for two factor authentication.
     *
     * @param sessionId The session identifier.
     * @param code      The code to verify.
     * @param listener  A callback which is triggered when a code is successfully verified.
     * It also contains an object that represents the status of the task and
     * the actual deserialized model of the server response if successful.
     */
    fun verifyCode(sessionId: String, code: String, listener: OnVerifyCodeReceivedListener) {
        // The session id is passed separately, while the code is sent in the JSON body built by
        // the request class.
        service.executeRequest(SxDnTwoFactorAuthenticationVerifyCodeRequest(sessionId, code), listener)
    }

}
