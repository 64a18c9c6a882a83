package com.dn.drivenow.plugincontroller

import com.dn.drivenow.DnApplication
import com.dn.drivenow.appkit.manager.crm.OnCrmUserReceivedListener
import com.dn.drivenow.appkit.manager.crm.SxDnCrmManager
import com.dn.drivenow.appkit.model.crm.user.SxDnCrmUser
import com.dn.drivenow.event.ActionBarLoadingIndicatorDoUpdateEvent
import com.dn.drivenow.event.UserLoadProfileRequestFailedEvent
import com.dn.drivenow.event.UserLogOutReturnedEvent
import com.dn.drivenow.event.lifecycle.AppStartedEvent
import com.dn.drivenow.event.sticky.UserChangedEvent
import com.dn.drivenow.persistence.DnCustomerPreferences
import com.dn.drivenow.util.LanguageUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Call

/**
 * Loads user data from CRM Api and then posts sticky [UserChangedEvent] with loaded data if the
 * user is logged in. Otherwise does nothing.
 *
 * In case of an error posts sticky [UserLoadProfileRequestFailedEvent] which can be observed to
 * e.g. show error message etc.
 *
 * Important: Listens to events in separate [ASYNC / background] thread, as it contains long
 * operations / network requests and has to be thread-safe.
 */
class CrmUserUpdatePluginController(private val crmManager: SxDnCrmManager,
                                    private val customerPreferences: DnCustomerPreferences) :
        AbstractServerRequestPluginController() {

    /**
     * The in-flight CRM call, or null when none. A successful logout uses it to cancel the
     * request.
     */
    private var callGetCrmUser: Call<*>? = null

    private val userProfileReceivedListener = object : OnCrmUserReceivedListener {

        override fun onFailure(error: Throwable) {
            // Sticky so screens opened later still see the failure; the next success removes it.
            postSticky(UserLoadProfileRequestFailedEvent(error))
            onTransactionComplete()
        }

        override fun onSuccess(user: SxDnCrmUser) {
            removeStickyEvent(UserLoadProfileRequestFailedEvent::class.java)
            // Completion runs before the logged-in check, so the running flag and indicator are
            // reset even when the result is discarded.
            onTransactionComplete()

            // Don't send UserChangedEvent in case the user was logged out in the meantime
            if (!customerPreferences.isUserLoggedIn) {
                return
            }

            user.auth = DnApplication.getUserAuthToken()
            postSticky(UserChangedEvent(user))

            // Save account type and billing profile availability to shared prefs
            customerPreferences.hasBusinessAccount = user.hasBusinessAccount()
            // A null hasBusinessBilling is stored as false.
            customerPreferences.hasBusinessBillingProfile = user.hasBusinessBilling ?: false
        }
    }

    /**
     * Sends a new crm user request unless one is already in progress or no auth token is
     * available.
     */
    @Synchronized
    private fun doUpdateIfNecessary(forceFullUpdate: Boolean) {
        // ASYNC subscribers can run at the same time on different threads. The check and
        // beginRequest both run under this lock, so concurrent events start at most one request.
        if (isRequestRunning() || !DnApplication.hasAuthToken()) {
            return
        }

        // Any call left over while no request is marked running is cancelled before it is
        // replaced.
        callGetCrmUser?.cancel()
        onTransactionStart()

        val auth = DnApplication.getUserAuthToken()
        val locale = LanguageUtils.getUserLanguageCode()
        callGetCrmUser = crmManager.getCrmUser(auth,
                locale,
                !customerPreferences.isExactTargetContactKeySet,
                forceFullUpdate,
                userProfileReceivedListener)
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onEvent(event: CrmUserDoUpdateEvent) {
        doUpdateIfNecessary(event.bypassCache)
    }

    private fun onTransactionComplete() {
        callGetCrmUser = null
        endRequest()
        post(ActionBarLoadingIndicatorDoUpdateEvent(ActionBarLoadingIndicatorDoUpdateEvent.ActionBarLoadingIndicatorTag.USER, false))
    }

    private fun onTransactionStart() {
        beginRequest()
        post(ActionBarLoadingIndicatorDoUpdateEvent(ActionBarLoadingIndicatorDoUpdateEvent.ActionBarLoadingIndicatorTag.USER, true))
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onEvent(event: AppStartedEvent) {
        doUpdateIfNecessary(false)
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onEvent(event: UserLogOutReturnedEvent) {
        // If user log-out succeeded, cancel currently running crm user request (if any)
        if (event.error != null || callGetCrmUser == null) {
            return
        }

        callGetCrmUser?.let {
            it.cancel()
            onTransactionComplete()
        }
    }
}
