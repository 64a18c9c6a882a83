/*
 * Loads packages offers from the CRM manager on a background thread when a
 * PackagesOffersDoLoadEvent arrives. The result is posted as a PackagesOffersLoadedEvent carrying
 * either the offers or the error. A new load is skipped while one is running or when no auth token
 * exists. The shared listener calls endRequest before posting, so the running state is already
 * ended when subscribers receive the result.
 */
package com.dn.drivenow.plugincontroller

import com.dn.drivenow.DnApplication
import com.dn.drivenow.appkit.manager.crm.OnPackagesOffersReceivedListener
import com.dn.drivenow.appkit.manager.crm.SxDnCrmManager
import com.dn.drivenow.appkit.model.crm.credits.SxDnPackagesOffers
import com.dn.drivenow.util.LanguageUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PackagesOffersRequestPluginController(private val crmManager: SxDnCrmManager) :
    AbstractServerRequestPluginController() {

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: PackagesOffersDoLoadEvent) {
        // A repeated load event during a running request is dropped, not deferred.
        if (!shouldRunRequest()) return

        runRequest()
    }

    fun runRequest() {
        beginRequest()
        crmManager.getPackagesOffers(DnApplication.getUserAuthToken(),LanguageUtils.getUserLanguageCode(),responseListener)
    }

    private val responseListener = object : OnPackagesOffersReceivedListener {

        override fun onSuccess(result: SxDnPackagesOffers) {
            endRequest()
            post(PackagesOffersLoadedEvent(result))
        }

        override fun onFailure(t: Throwable) {
            endRequest()
            // The named argument leaves offers null, so subscribers tell failure from success by
            // which field is set.
            post(PackagesOffersLoadedEvent(error = getError(t)))
        }
    }

    fun shouldRunRequest(): Boolean {
        return !isRequestRunning(
        ) && DnApplication.hasAuthToken()
    }
}
