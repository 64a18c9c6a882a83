/*
 * Runs the monetary credits overview request when a MonetaryCreditsOverviewDoUpdateEvent arrives,
 * and answers with a MonetaryCreditsOverviewUpdatedEvent. The trigger is ignored unless
 * isRequestRunning() is false and DnApplication has an auth token. runRequest calls beginRequest()
 * and then the CRM manager with token, language and account type. The shared listener calls
 * endRequest() and posts the overview or the error.
 */
package com.dn.drivenow.plugincontroller

import com.dn.drivenow.DnApplication
import com.dn.drivenow.appkit.manager.crm.OnMonetaryCreditsOverviewReceivedListener
import com.dn.drivenow.appkit.manager.crm.SxDnCrmManager
import com.dn.drivenow.appkit.model.SxDnAccountType
import com.dn.drivenow.appkit.model.crm.credits.SxDnCreditsOverview
import com.dn.drivenow.util.LanguageUtils

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Handles get monetary credits overview request execution dependent of [MonetaryCreditsOverviewDoUpdateEvent] events.
 */

class MonetaryCreditsOverviewPluginController(private val crmManager: SxDnCrmManager) : AbstractServerRequestPluginController() {

    /**
     * One listener handles all responses, and both callbacks end the request before posting.
     */
    private val responseListener = object : OnMonetaryCreditsOverviewReceivedListener {

        // getError maps the Throwable to an SxDnError, and overview stays null.
        override fun onFailure(error: Throwable) {
            endRequest()
            post(MonetaryCreditsOverviewUpdatedEvent(error = getError(error)))
        }

        override fun onSuccess(result: SxDnCreditsOverview) {
            endRequest()
            post(MonetaryCreditsOverviewUpdatedEvent(overview = result))
        }
    }

    /**
     * BACKGROUND mode moves the handling off the main thread when the trigger comes from the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: MonetaryCreditsOverviewDoUpdateEvent) {

        // No result event is posted when the trigger is dropped here.
        if (!shouldRunRequest()) return

        runRequest(event.accountType)
    }

    fun runRequest(type: SxDnAccountType) {

        // Must precede the CRM call so that endRequest() in a callback always comes after it.
        beginRequest()
        crmManager.getMonetaryCreditsOverview(
                auth = DnApplication.getUserAuthToken(),
                language = LanguageUtils.getUserLanguageCode(),
                accountType = type,
                responseListener = responseListener)
    }

    fun shouldRunRequest() = !isRequestRunning() && DnApplication.hasAuthToken()

}
