/*
 * Handles login: UserDoLoginEvent starts at most one login request, and the listener ends the
 * request before routing the response. A response with a session id starts two-factor
 * authentication. Otherwise the auth token is stored and the result and a TrackAdjustEvent are
 * posted. An authorization deeplink reuses that success path unless the user is already logged in.
 */
package com.dn.drivenow.plugincontroller

import com.dn.drivenow.DnApplication
import com.dn.drivenow.analytics.util.AnalyticsHelper
import com.dn.drivenow.appkit.manager.customer.SxDnCustomerManager
import com.dn.drivenow.appkit.model.SxDnLoginResponse
import com.dn.drivenow.event.HandleAuthorizationDeeplinkEvent
import com.dn.drivenow.event.TrackAdjustEvent
import com.dn.drivenow.event.UserDoLoginEvent
import com.dn.drivenow.event.UserLoginRequestReturnedEvent
import com.dn.drivenow.plugincontroller.action.ShowTwoFactorAuthenticationEvent
import com.dn.drivenow.util.LanguageUtils
import com.dn.drivenow.util.setCurrentUserAuth
import com.dn.drivenow.util.setSecuritySessionId

import org.apache.commons.lang3.StringUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UserLoginPluginController(val customerManager: SxDnCustomerManager) : AbstractServerRequestPluginController() {

    /**
     * Event handler for [UserDoLoginEvent].
     * Runs a login request, ignoring the event if another one is running.
     *
     * @param event The [UserDoLoginEvent] object.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onEvent(event: UserDoLoginEvent) {
        // Runs on a background thread, and an event arriving during a login is dropped rather than
        // queued.
        if (isRequestRunning()) {
            return
        }

        beginRequest()
        customerManager.login(event.username, event.password, LanguageUtils.getUserLanguageCode(), DnApplication.getInstallationId(), userLoginReceivedListener)
    }

    /**
     * Interface to get notified when login request finishes and a [SxDnLoginResponse] object is received.
     */
    private val userLoginReceivedListener = object : SxDnCustomerManager.OnUserLoginReceivedListener {
        override fun onSuccess(user: SxDnLoginResponse) {
            // endRequest runs first in both callbacks, so the guard in onEvent accepts a new login
            // after any result.
            endRequest()
            onUserLoginSuccess(user)
        }

        override fun onFailure(error: Throwable) {
            endRequest()
            onUserLoginError(error)
        }
    }

    private fun onUserLoginSuccess(response: SxDnLoginResponse?) {
        if (isResponseCorrupted(response)) {
            // an unusable response is reported as a general error
            onUserLoginError(null)
            return
        }

        // This cannot throw, because a corrupted response includes null. It smart-casts response
        // to non-null for the code below.
        response!!

        if (isTwoFactorAuthenticationResponse(response)) {
            setSecuritySessionId(response.sessionId)
            // sessionId!! holds after the blank check, but message!! throws NullPointerException
            // if the response has no message.
            post(ShowTwoFactorAuthenticationEvent(response.sessionId!!, response.message!!))
            return
        }

        // Clears any session id left from an earlier two-factor step.
        setSecuritySessionId(null)
        setCurrentUserAuth(response.auth)
        post(UserLoginRequestReturnedEvent(auth = response.auth, transactionId = response.transactionId,
                customerUUID = response.customerUUID))
        post(TrackAdjustEvent(TrackAdjustEvent.LOGIN_EVENT_TOKEN))
    }

    private fun onUserLoginError(e: Throwable?) {
        // e is null when called for a corrupted response.
        post(UserLoginRequestReturnedEvent(error = getError(e)))
    }

    private fun isResponseCorrupted(response: SxDnLoginResponse?): Boolean {
        // && binds tighter than ||. A non-null response is corrupted only if auth and sessionId
        // are both blank, so auth "abc" with blank sessionId passes.
        return response == null || StringUtils.isBlank(response.auth) && StringUtils.isBlank(response.sessionId)
    }

    private fun isTwoFactorAuthenticationResponse(response: SxDnLoginResponse): Boolean {
        return !StringUtils.isBlank(response.sessionId)
    }

    @Subscribe
    fun onEvent(event: HandleAuthorizationDeeplinkEvent) {
        val isUserLoggedIn = DnApplication.isUserLoggedInPreferences()

        // An already logged-in user keeps the current session and the link's token is ignored
        if (isUserLoggedIn) {
            AnalyticsHelper.trackSimpleAnalyticsEvent("Migration", "MagicLinkAuthorizationAlreadyLoggedIn")
            return
        } else {
            AnalyticsHelper.trackSimpleAnalyticsEvent("Migration", "MagicLinkAuthorizationProceeded")
        }
        // Only auth is set, so a blank token is reported as an error. This path skips beginRequest
        // and endRequest.
        onUserLoginSuccess(SxDnLoginResponse(auth = event.authToken))
    }
}
