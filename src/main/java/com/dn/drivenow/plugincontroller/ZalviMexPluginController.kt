/*
 * Feeds login interactions to ClientSecurityModule. An environment update initializes the module
 * with the snippet id for that environment. A pending login session event stores a transaction
 * token and a customer UUID; when a sticky user change later arrives with a user, the login
 * interaction is sent with those values and the pending state is cleared. Sending also requires
 * the remote config flag read from the sticky FirebaseRemoteConfigChangedEvent.
 */
package com.dn.drivenow.plugincontroller

import com.dn.drivenow.MainActivity
import com.dn.drivenow.appkit.SxDnConstants
import com.dn.drivenow.appkit.model.AppEnvironment
import com.dn.drivenow.appkit.model.crm.user.SxDnCrmUser
import com.dn.drivenow.event.FirebaseRemoteConfigChangedEvent
import com.dn.drivenow.event.PendingZalviMexLoginSessionEvent
import com.dn.drivenow.event.sticky.AppEnvironmentUpdatedEvent
import com.dn.drivenow.event.sticky.UserChangedEvent
import com.zalvimex.device.ClientSecurityModule
import com.draledor.common.eventbus.plugincontroller.SxPluginController
import org.greenrobot.eventbus.Subscribe

class ZalviMexPluginController : SxPluginController() {

    /**
     * Map that stores ZalviMex Snippet IDs for used Environment.
     */
    val snippetIds: Map<AppEnvironment, String> = mapOf(
        AppEnvironment.PRODUCTION to "YOUR_ZALVIMEX_PRODUCTION_SNIPPET_ID",
        AppEnvironment.STAGE to "YOUR_ZALVIMEX_STAGE_SNIPPET_ID"
    )

    /**
     * Indicates if we got a login session, but needs finish the login for tracking the 'login' interaction.
     */
    var hasPendingLoginSession = false

    /**
     * ZalviMex transaction identifier necessary to track the 'login' interaction.
     */
    var currentToken: String? = null

    /**
     * Customer UUID sent to ZalviMex as custom argument.
     */
    var currentCustomerUUID: String? = null

    @Subscribe(sticky = true)
    fun onEvent(event: AppEnvironmentUpdatedEvent) {
        // MOCK environments never initialize the module, and an environment without an entry in
        // snippetIds passes null.
        if (event.appEnvironment === AppEnvironment.MOCK) {
            return
        }
        ClientSecurityModule.initialize(snippetIds[event.appEnvironment])
    }

    @Subscribe
    fun onEvent(event: PendingZalviMexLoginSessionEvent) {
        hasPendingLoginSession = true
        currentToken = event.transactionId
        currentCustomerUUID = event.customerUUID
    }

    @Subscribe(sticky = true)
    fun onEvent(event: UserChangedEvent) {
        // Every condition must hold, so a user change that arrives before the pending session
        // event, or one with a null user, sends nothing and leaves any pending data in place.
        if (!hasPendingLoginSession || event.user == null || currentToken == null || currentCustomerUUID == null || SxDnConstants.getCurrentAppEnvironment() === AppEnvironment.MOCK) {
            return
        }
        this.transmitDataToZalviMex(currentToken!!, INTERACTION_EVENT_TYPE_LOGIN, toCustomArguments(event.user!!, currentCustomerUUID!!))
        // The pending state is cleared even when the feature flag is off and nothing was sent, so
        // a pending login is tracked at most once.
        clearPendingLoginSession()
    }

    fun isZalviMexFeatureFlagEnabled(): Boolean {
        val event = getStickyEvent(FirebaseRemoteConfigChangedEvent::class.java)

        // If no remote config event has been posted yet, the flag counts as disabled.
        return event?.zalviMexEnabled ?: false
    }

    fun clearPendingLoginSession() {
        hasPendingLoginSession = false
        currentToken = null
        currentCustomerUUID = null
    }

    fun transmitDataToZalviMex(token: String?, eventType: String, customArguments: HashMap<String, String>) {
        if (!isZalviMexFeatureFlagEnabled()) {
            return
        }

        ClientSecurityModule.getInstance().execute(MainActivity.getInstance(), token, eventType, customArguments)
    }

    fun toCustomArguments(user: SxDnCrmUser, customerUUID: String): HashMap<String, String> {
        // The driving status is sent in its toString form under "dlcs", and the customer UUID
        // under "cId".
        return hashMapOf("dlcs" to user.tenantDrivingStatus.toString(), "cId" to customerUUID)
    }

    companion object {
        private const val INTERACTION_EVENT_TYPE_LOGIN = "Login"
    }
}
