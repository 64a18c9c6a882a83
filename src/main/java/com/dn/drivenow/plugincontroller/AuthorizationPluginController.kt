/*
 * Completes login flows started from the login screen, from an authorization deep link, or through
 * two-factor verification. The first two record whether to skip the CRM profile update and which
 * event to replay afterwards. Login results either show an error or run processLoginSuccess. A
 * verified two-factor code reaches processLoginSuccess through a DoProcessLoginSuccessEvent posted
 * one second later.
 */
package com.dn.drivenow.plugincontroller

import android.os.Parcelable
import com.dn.drivenow.event.CityListDoUpdateEvent
import com.dn.drivenow.event.HandleAuthorizationDeeplinkEvent
import com.dn.drivenow.event.PendingZalviMexLoginSessionEvent
import com.dn.drivenow.event.TwoFactorAuthenticationVerifyCodeRequestReturnedEvent
import com.dn.drivenow.event.UserLoginRequestReturnedEvent
import com.dn.drivenow.event.action.ShowMainMenuEvent
import com.dn.drivenow.event.action.ShowUserDeactivatedDialogEvent
import com.dn.drivenow.event.action.ShowUserLoginSectionEvent
import com.dn.drivenow.plugin.authentication.TwoFactorAuthenticationFragment
import com.dn.drivenow.plugin.login.UserLoginFragment
import com.draledor.common.eventbus.event.DetachFragmentEvent
import com.draledor.common.eventbus.plugincontroller.SxPluginController
import org.greenrobot.eventbus.Subscribe

class AuthorizationPluginController : SxPluginController() {

    /**
     * Stays as last set until the next ShowUserLoginSectionEvent or deep link overwrites it.
     */
    var doNotUpdateUserProfile = false
    /**
     * Posted again after a successful login. Like the flag above, it is only replaced, never
     * cleared here.
     */
    var pendingLoginEvent: Parcelable? = null

    @Subscribe
    fun onEvent(event: ShowUserLoginSectionEvent) {
        doNotUpdateUserProfile = event.isDoNotUpdateUserProfile
        pendingLoginEvent = event.pendingEvent
    }

    @Subscribe
    fun onEvent(event: HandleAuthorizationDeeplinkEvent) {
        doNotUpdateUserProfile = true
        pendingLoginEvent = ShowMainMenuEvent()
    }

    @Subscribe
    fun onEvent(event: UserLoginRequestReturnedEvent) {
        event.error?.let {
            // The login_disabled detail code gets the dedicated deactivated dialog. Any other
            // error is shown as a notification with the server's message.
            if (it.errorCodeDetail != null && it.errorCodeDetail == "identity.error.login_disabled")
                post(ShowUserDeactivatedDialogEvent(it.errorMessage))
            else
                post(NotificationPluginController.ShowNotificationEvent(it.errorMessage))
        } ?: run {
            processLoginSuccess(event.transactionId, event.customerUUID)
        }
    }

    @Subscribe
    fun onEvent(event: TwoFactorAuthenticationVerifyCodeRequestReturnedEvent) {
        // Both a missing error and a present result are required. Any other response is ignored
        // here.
        if (event.error == null && event.result != null) {
            //invoke redirect mechanism
            postDelayed(DoProcessLoginSuccessEvent(event.result?.transactionId, event.result?.customerUUID), 1000)

        }
    }

    @Subscribe()
    fun onEvent(event: DoProcessLoginSuccessEvent) {
        processLoginSuccess(event.transactionId, event.customerUUID)
    }


    /**
     * Refreshes cities, hands the transaction and customer IDs on as a pending session, closes
     * both login fragments, replays the pending event, and finally updates the CRM profile unless
     * that was suppressed.
     */
    fun processLoginSuccess(callbackID: String?, customerUid: String?) {
        post(CityListDoUpdateEvent(true))
        post(PendingZalviMexLoginSessionEvent(callbackID, customerUid))
        post(DetachFragmentEvent(UserLoginFragment::class.java))
        post(DetachFragmentEvent(TwoFactorAuthenticationFragment::class.java))
        pendingLoginEvent?.let { post(it) }
        if (!doNotUpdateUserProfile)
            post(CrmUserDoUpdateEvent())
    }
}
