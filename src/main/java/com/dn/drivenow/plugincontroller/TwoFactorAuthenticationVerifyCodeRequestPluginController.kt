package com.dn.drivenow.plugincontroller

import com.dn.drivenow.appkit.manager.security.OnVerifyCodeReceivedListener
import com.dn.drivenow.appkit.manager.security.SxDnSecurityManager
import com.dn.drivenow.appkit.model.SxDnVerifyCodeResponse
import com.dn.drivenow.event.TwoFactorAuthenticationDoVerifyCodeEvent
import com.dn.drivenow.event.TwoFactorAuthenticationVerifyCodeRequestReturnedEvent
import com.dn.drivenow.util.setCurrentUserAuth

import org.apache.commons.lang3.StringUtils
import org.greenrobot.eventbus.Subscribe

class TwoFactorAuthenticationVerifyCodeRequestPluginController(val manager: SxDnSecurityManager) : AbstractServerRequestPluginController() {

    /**
     * Event handler for [TwoFactorAuthenticationDoVerifyCodeEvent].
     * Runs a verify code request.
     *
     * @param event The [TwoFactorAuthenticationDoVerifyCodeEvent] object.
     */
    @Subscribe
    fun onEvent(event: TwoFactorAuthenticationDoVerifyCodeEvent) {
        // The event is dropped without any reply when a request is already running, or when the
        // session ID or code is null, empty or whitespace-only.
        if (!shouldRunRequest(event.sessionId, event.code)) {
            return
        }

        runRequest(event.sessionId, event.code)
    }

    /**
     * Interface to get notified when the verify code request finishes and a [SxDnVerifyCodeResponse] object is received.
     */
    private val responseListener = object : OnVerifyCodeReceivedListener {
        override fun onSuccess(result: SxDnVerifyCodeResponse) {
            // The running flag is cleared before the result is posted, so a subscriber reacting to
            // the returned event can start a new request at once.
            endRequest()

            // The token is stored before posting, so subscribers see the user as authenticated.
            setCurrentUserAuth(result.token)
            // Sticky, so a screen that registers after the response arrives still receives it.
            postSticky(TwoFactorAuthenticationVerifyCodeRequestReturnedEvent(verification = result))
        }

        override fun onFailure(error: Throwable) {
            endRequest()

            postSticky(TwoFactorAuthenticationVerifyCodeRequestReturnedEvent(error = getError(error)))
        }
    }

    /**
     * Runs a verify code request.
     */
    private fun runRequest(sessionId: String, code: String) {
        beginRequest()
        manager.verifyCode(sessionId, code, responseListener)
    }

    /**
     * Checks if a verify code request should be run.
     *
     * @param sessionId Session ID for the current two factor authentication session.
     * @param code The code that the user input.
     */
    private fun shouldRunRequest(sessionId: String?, code: String?) = !isRequestRunning() && !StringUtils.isBlank(sessionId) && !StringUtils.isBlank(code)
}
