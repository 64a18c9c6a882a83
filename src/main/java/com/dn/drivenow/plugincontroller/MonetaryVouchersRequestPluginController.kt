/*
 * Fetches the user's monetary vouchers from the CRM manager when a
 * MonetaryVouchersRequestDoRunEvent arrives, and republishes the outcome on the event bus. onEvent
 * checks shouldRunRequest, then runRequest calls beginRequest and passes the auth token, language
 * code and the event's account type to the manager. It also passes one shared listener. That
 * listener always posts a returned event holding either the result or the error. It posts the
 * sticky update only on success, and it calls endRequest in both branches.
 */
package com.dn.drivenow.plugincontroller

import com.dn.drivenow.DnApplication
import com.dn.drivenow.appkit.manager.crm.OnMonetaryVouchersReceivedListener
import com.dn.drivenow.appkit.manager.crm.SxDnCrmManager
import com.dn.drivenow.appkit.model.SxDnMonetaryItems
import com.dn.drivenow.event.MonetaryVouchersRequestDoRunEvent
import com.dn.drivenow.event.MonetaryVouchersRequestReturnedEvent
import com.dn.drivenow.event.sticky.MonetaryVouchersUpdatedEvent
import com.dn.drivenow.util.LanguageUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MonetaryVouchersRequestPluginController(private val crmManager: SxDnCrmManager) :
    AbstractServerRequestPluginController() {

    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onEvent(event: MonetaryVouchersRequestDoRunEvent) {
        // A do-run event that arrives while a request is in flight, or while no token exists, is
        // dropped rather than queued.
        if (!shouldRunRequest()) {
            return
        }
        runRequest(event)
    }

    fun runRequest(event: MonetaryVouchersRequestDoRunEvent) {
        beginRequest()
        crmManager.getMonetaryVouchers(
            DnApplication.getUserAuthToken(),
            LanguageUtils.getUserLanguageCode(),
            event.accountType, requestListener
        )
    }

    /**
     * Created once per controller and reused for every call, so both callbacks share the
     * controller's begin/end request state.
     */
    private val requestListener = object : OnMonetaryVouchersReceivedListener {
        override fun onSuccess(result: SxDnMonetaryItems) {
            post(MonetaryVouchersRequestReturnedEvent(result, null))
            // Sticky, so subscribers that register later can still read the last voucher list
            // received.
            postSticky(MonetaryVouchersUpdatedEvent(result))
            // Called only after both events are posted.
            endRequest()
        }

        override fun onFailure(t: Throwable) {
            post(MonetaryVouchersRequestReturnedEvent(null, getError(t)))
            endRequest()
        }
    }

    fun shouldRunRequest() = DnApplication.hasAuthToken() && !isRequestRunning()
}
