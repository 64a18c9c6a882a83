/*
 * Runs the two-factor resend-SMS request for a session id taken from a do-run event, and answers
 * with a returned event that carries an error only when the manager reports failure. Both listener
 * callbacks call endRequest before posting, pairing it with the beginRequest made in runRequest.
 */
package com.dn.drivenow.plugincontroller

import com.dn.drivenow.appkit.manager.security.OnResendReceivedListener
import com.dn.drivenow.appkit.manager.security.SxDnSecurityManager
import com.dn.drivenow.appkit.model.SxDnSuccessableResponse
import com.dn.drivenow.event.TwoFactorAuthenticationResendSMSDoRunEvent
import com.dn.drivenow.event.TwoFactorAuthenticationResendSMSRequestReturnedEvent
import org.apache.commons.lang3.StringUtils
import org.greenrobot.eventbus.Subscribe

/**
 * 2FA Resend SMS Plugin Controller
 */
class TwoFactorAuthenticationResendSMSRequestPluginController(val manager: SxDnSecurityManager) : AbstractServerRequestPluginController() {
    /**
     * On Resend Received Listener
     */
    private val responseListener = object : OnResendReceivedListener {
        override fun onSuccess(sxDnSuccessableResponse: SxDnSuccessableResponse) {
            endRequest()
            post(TwoFactorAuthenticationResendSMSRequestReturnedEvent())
        }

        override fun onFailure(throwable: Throwable) {
            endRequest()
            post(TwoFactorAuthenticationResendSMSRequestReturnedEvent(getError(throwable)))
        }
    }

    @Subscribe
    fun onEvent(event: TwoFactorAuthenticationResendSMSDoRunEvent) {
        // Blank or null session ids, and events arriving while a request is still running, are
        // dropped without a reply.
        if (isRequestRunning || StringUtils.isBlank(event.sessionId)) {
            return
        }
        // The !! cannot fail here because isBlank returned false, which rules out null.
        runRequest(event.sessionId!!)
    }

    /**
     * Runs the resend SMS request.
     *
     * @param sessionId the Session Id
     */
    fun runRequest(sessionId: String) {
        beginRequest()
        manager.resendSMS(sessionId, responseListener)
    }
}
