/*
 * Runs the cancel-package server request when a CancelPackageDoRunEvent arrives on a background
 * thread. Only one request runs at a time, and it needs a signed-in user. A
 * CancelPackageRequestedEvent is posted as soon as the request starts. The response listener ends
 * the request state and posts a CancelPackageReturnedEvent, with the error on failure and with no
 * error on success.
 */
package com.dn.drivenow.plugincontroller

import com.dn.drivenow.DnApplication
import com.dn.drivenow.appkit.manager.crm.OnCancelPackageReceivedListener
import com.dn.drivenow.appkit.manager.crm.SxDnCrmManager
import com.dn.drivenow.appkit.model.SxDnAccountType
import com.dn.drivenow.appkit.model.SxDnSuccessableResponse
import com.dn.drivenow.util.LanguageUtils

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CancelPackageRequestPluginController(private val crmManager: SxDnCrmManager) : AbstractServerRequestPluginController() {

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: CancelPackageDoRunEvent) {
        // Events are dropped while a request is in flight or when no auth token exists, not
        // queued.
        if (!shouldRunRequest()) return

        runRequest(event.accountType, event.packageId)
    }

    private fun runRequest(type: SxDnAccountType, packageId: String) {
        beginRequest()
        // Posted before the server call, so listeners learn which package is being cancelled while
        // the request runs.
        post(CancelPackageRequestedEvent(packageId))

        val authToken = DnApplication.getUserAuthToken()
        val languageCode = LanguageUtils.getUserLanguageCode()

        // Completion always reaches responseListener, which calls endRequest in both branches so
        // later events can run.
        crmManager.postCancelPackage(authToken, languageCode, type, packageId, responseListener)
    }

    private fun shouldRunRequest(): Boolean {
        return !isRequestRunning() && DnApplication.hasAuthToken()
    }

    // region response listener

    private val responseListener = object : OnCancelPackageReceivedListener {
        override fun onFailure(error: Throwable) {
            endRequest()
            post(CancelPackageReturnedEvent(getError(error)))
        }

        override fun onSuccess(result: SxDnSuccessableResponse) {
            endRequest()
            // A null error marks success, and the response body is not passed on.
            post(CancelPackageReturnedEvent())
        }
    }

    // endregion
}
