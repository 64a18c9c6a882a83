/*
 * Runs the monetary packages history request for a MonetaryPackagesHistoryDoUpdateEvent and
 * answers with a MonetaryPackagesHistoryReturnedEvent from the event package. onEvent checks
 * shouldRunRequest and passes the whole event to runRequest. runRequest calls beginRequest() and
 * then the CRM manager. Unlike the other controllers, its listener posts the result first and
 * calls endRequest() afterwards.
 */
package com.dn.drivenow.plugincontroller

import com.dn.drivenow.DnApplication
import com.dn.drivenow.appkit.manager.crm.OnMonetaryVouchersReceivedListener
import com.dn.drivenow.appkit.manager.crm.SxDnCrmManager
import com.dn.drivenow.appkit.model.SxDnMonetaryItems
import com.dn.drivenow.event.MonetaryPackagesHistoryDoUpdateEvent
import com.dn.drivenow.event.MonetaryPackagesHistoryReturnedEvent
import com.dn.drivenow.util.LanguageUtils

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MonetaryPackagesHistoryRequestPluginController(private val crmManager: SxDnCrmManager) : AbstractServerRequestPluginController() {

    /**
     * The single listener receives SxDnMonetaryItems and sends them as packages, or sends the
     * error from getError.
     */
    private val requestListener = object : OnMonetaryVouchersReceivedListener {

        // The post comes before endRequest() here, the reverse of the other controllers.
        override fun onFailure(error: Throwable) {
            post(MonetaryPackagesHistoryReturnedEvent(error = getError(error)))
            endRequest()
        }

        override fun onSuccess(result: SxDnMonetaryItems) {
            post(MonetaryPackagesHistoryReturnedEvent(packages = result))
            endRequest()
        }
    }

    /**
     * ASYNC mode always delivers on a separate pool thread, never on the posting thread.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onEvent(event: MonetaryPackagesHistoryDoUpdateEvent) {
        if (!shouldRunRequest()) return
        runRequest(event)
    }

    /**
     * runRequest takes the whole trigger event and reads only accountType from it.
     */
    fun runRequest(event: MonetaryPackagesHistoryDoUpdateEvent) {

        beginRequest()
        crmManager.getMonetaryPackagesHistory(
                auth = DnApplication.getUserAuthToken(),
                language = LanguageUtils.getUserLanguageCode(),
                accountType = event.accountType,
                responseListener = requestListener)
    }

    /**
     * Same gate as the other controllers with the two checks swapped: the auth token is checked
     * first, then the running request.
     */
    fun shouldRunRequest() = DnApplication.hasAuthToken() && !isRequestRunning()
}
