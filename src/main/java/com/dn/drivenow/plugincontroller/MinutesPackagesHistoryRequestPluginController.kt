/*
 * Runs the minutes packages history request when a MinutesPackagesHistoryDoUpdateEvent arrives,
 * and answers with a MinutesPackagesHistoryUpdatedEvent. shouldRunRequest allows the request only
 * when isRequestRunning() is false and an auth token exists. runRequest opens the request with
 * beginRequest() and passes the token, language code and account type to the CRM manager. The
 * single listener closes it with endRequest() and posts the packages or the error.
 */
package com.dn.drivenow.plugincontroller

import com.dn.drivenow.DnApplication
import com.dn.drivenow.appkit.manager.crm.OnPackagesHistoryReceivedListener
import com.dn.drivenow.appkit.manager.crm.SxDnCrmManager
import com.dn.drivenow.appkit.model.SxDnAccountType
import com.dn.drivenow.appkit.model.crm.credits.SxDnPackagesHistory
import com.dn.drivenow.util.LanguageUtils

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Handles get minutes packages history request execution dependent of [MinutesPackagesHistoryDoUpdateEvent] events.
 */

class MinutesPackagesHistoryRequestPluginController(private val crmManager: SxDnCrmManager) : AbstractServerRequestPluginController() {

    /**
     * The same listener object is passed to every call, and each callback runs endRequest() first
     * and then post().
     */
    private val responseListener = object : OnPackagesHistoryReceivedListener {

        // On failure, packages stays null and only the SxDnError mapped by getError is sent.
        override fun onFailure(error: Throwable) {
            endRequest()
            post(MinutesPackagesHistoryUpdatedEvent(error = getError(error)))
        }

        override fun onSuccess(result: SxDnPackagesHistory) {
            endRequest()
            post(MinutesPackagesHistoryUpdatedEvent(packages = result))
        }
    }

    /**
     * BACKGROUND delivery keeps the network call off the main thread when the trigger is posted
     * from the main thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: MinutesPackagesHistoryDoUpdateEvent) {

        // Repeated triggers during a running request are ignored, so a caller gets at most one
        // result per request that actually starts.
        if (!shouldRunRequest()) return

        runRequest(event.accountType)
    }

    fun runRequest(type: SxDnAccountType) {

        // Called before the CRM call, matching the endRequest() in both callbacks.
        beginRequest()
        crmManager.getMinutesPackagesHistory(
                auth = DnApplication.getUserAuthToken(),
                language = LanguageUtils.getUserLanguageCode(),
                accountType = type,
                responseListener = responseListener)
    }

    fun shouldRunRequest() = !isRequestRunning() && DnApplication.hasAuthToken()

}
