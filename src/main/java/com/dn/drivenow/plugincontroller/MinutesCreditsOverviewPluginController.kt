/*
 * Runs the minutes credits overview request when a MinutesCreditsOverviewDoUpdateEvent arrives,
 * and answers with a MinutesCreditsOverviewUpdatedEvent. onEvent checks shouldRunRequest.
 * runRequest calls beginRequest() and then the CRM manager with the user's auth token, language
 * code and account type. The shared listener calls endRequest() and then posts either the overview
 * or the mapped error.
 */
package com.dn.drivenow.plugincontroller

import com.dn.drivenow.DnApplication
import com.dn.drivenow.appkit.manager.crm.OnMinutesCreditsOverviewReceivedListener
import com.dn.drivenow.appkit.manager.crm.SxDnCrmManager
import com.dn.drivenow.appkit.model.SxDnAccountType
import com.dn.drivenow.appkit.model.crm.credits.SxDnCreditsOverview
import com.dn.drivenow.util.LanguageUtils

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Handles get minutes credits overview request execution dependent of [MinutesCreditsOverviewDoUpdateEvent] events.
 */

class MinutesCreditsOverviewPluginController(private val crmManager: SxDnCrmManager) : AbstractServerRequestPluginController() {

    /**
     * One listener instance serves every request from this controller. Both callbacks call
     * endRequest() before post(), so the request is closed before subscribers get the result.
     */
    private val responseListener = object : OnMinutesCreditsOverviewReceivedListener {

        // getError turns the raw Throwable into the SxDnError the event carries, and overview
        // stays null.
        override fun onFailure(error: Throwable) {
            endRequest()
            post(MinutesCreditsOverviewUpdatedEvent(error = getError(error)))
        }

        override fun onSuccess(result: SxDnCreditsOverview) {
            endRequest()
            post(MinutesCreditsOverviewUpdatedEvent(overview = result))
        }
    }

    /**
     * In BACKGROUND mode, EventBus delivers on a background thread if the event was posted from
     * the main thread, and otherwise on the posting thread, so the CRM call never starts on the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: MinutesCreditsOverviewDoUpdateEvent) {

        // A trigger that arrives while isRequestRunning() is true, or while no auth token exists,
        // is dropped rather than queued, and no result event is posted for it.
        if (!shouldRunRequest()) return

        runRequest(event.accountType)
    }

    fun runRequest(type: SxDnAccountType) {

        // beginRequest() comes before the CRM call, so even a callback that fires at once runs its
        // endRequest() after it.
        beginRequest()
        crmManager.getMinutesCreditsOverview(
                auth = DnApplication.getUserAuthToken(),
                language = LanguageUtils.getUserLanguageCode(),
                accountType = type,
                responseListener = responseListener)
    }

    fun shouldRunRequest() = !isRequestRunning() && DnApplication.hasAuthToken()

}
