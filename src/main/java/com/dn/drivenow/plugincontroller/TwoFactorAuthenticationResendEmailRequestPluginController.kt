/*
 * Sends the two-factor resend-email request when a do-run event carries a session id, and reports
 * the outcome as a returned event that holds an error only on failure. One listener instance is
 * shared by every request, and each callback ends the request before posting the result.
 */
package com.dn.drivenow.plugincontroller

import com.dn.drivenow.appkit.manager.security.OnResendReceivedListener
import com.dn.drivenow.appkit.manager.security.SxDnSecurityManager
import com.dn.drivenow.appkit.model.SxDnSuccessableResponse
import com.dn.drivenow.event.TwoFactorAuthenticationResendEmailDoRunEvent
import com.dn.drivenow.event.TwoFactorAuthenticationResendEmailRequestReturnedEvent
import org.apache.commons.lang3.StringUtils
import org.greenrobot.eventbus.Subscribe

/**
 * 2FA Resend Email Plugin Controller
 */
class TwoFactorAuthenticationResendEmailRequestPluginController(val manager: SxDnSecurityManager) : AbstractServerRequestPluginController() {
    /**
     * On Resend Received Listener
     */
    private val responseListener = object : OnResendReceivedListener {
        override fun onSuccess(sxDnSuccessableResponse: SxDnSuccessableResponse) {
            endRequest()
            post(TwoFactorAuthenticationResendEmailRequestReturnedEvent())
        }

        override fun onFailure(throwable: Throwable) {
            endRequest()
            // The failure is converted by getError before posting, so subscribers receive that
            // error instead of the throwable.
            post(TwoFactorAuthenticationResendEmailRequestReturnedEvent(getError(throwable)))
        }
    }

    @Subscribe
    fun onEvent(event: TwoFactorAuthenticationResendEmailDoRunEvent) {
        // A new event is ignored while a request is in flight, or when the session id is null,
        // empty or whitespace.
        if (isRequestRunning || StringUtils.isBlank(event.sessionId)) {
            return
        }
        runRequest(event.sessionId!!)
    }

    /**
     * Runs the resend email request.
     *
     * @param sessionId the Session Id
     */
    fun runRequest(sessionId: String) {
        beginRequest()
        manager.resendEmail(sessionId, responseListener)
    }
}
