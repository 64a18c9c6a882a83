/*
 * Runs the buy-package server request and, when the server answers with a payment token, starts a
 * payment-verification step and then repeats the purchase with that token. A BuyPackageDoRunEvent
 * starts the request on a background thread, and the response listener posts a
 * BuyPackageReturnedEvent. If the response has a token, it is kept in lastPaymentToken and a
 * verify-payment dialog is shown. A later successful Handle3DSBuyPackageEvent writes the token
 * into the remembered DoRunEvent and posts that event again, so onEvent runs a second request that
 * carries the token.
 */
package com.dn.drivenow.plugincontroller

import com.dn.drivenow.DnApplication
import com.dn.drivenow.analytics.util.AnalyticsHelper
import com.dn.drivenow.appkit.manager.crm.OnBuyPackageReceivedListener
import com.dn.drivenow.appkit.manager.crm.SxDnCrmManager
import com.dn.drivenow.appkit.model.SxDnAccountType
import com.dn.drivenow.appkit.model.SxDnBuyPackageResponse
import com.dn.drivenow.event.Handle3DSBuyPackageEvent
import com.dn.drivenow.event.action.dialog.ShowVerifyPaymentDialogEvent
import com.dn.drivenow.model.ThreedsOrigin
import com.dn.drivenow.model.VerifyPaymentDialogPayload
import com.dn.drivenow.util.DeviceUtils
import com.dn.drivenow.util.LanguageUtils
import com.draledor.common.eventbus.SxEventBus

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BuyPackageRequestPluginController(private val crmManager: SxDnCrmManager) : AbstractServerRequestPluginController() {

    /**
     * The last event that started a request, kept so it can be posted again after verification; it
     * is cleared once a request that already carried a token succeeds.
     */
    private var lastBuyPackageDoRunEvent: BuyPackageDoRunEvent? = null
    /**
     * Token from the latest response that asked for verification; the verification result handler
     * reads it and then clears it.
     */
    private var lastPaymentToken: String? = null

    // region event listeners

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: BuyPackageDoRunEvent) {
        // Events that arrive while a request is running, or when no user is signed in, are
        // dropped.
        if (!shouldRunRequest()) return

        runRequest(event.accountType, event.packageId, event.paymentToken)
        // Remembered after sending, so both the first attempt and the token-carrying retry are
        // stored here.
        lastBuyPackageDoRunEvent = event
    }

    // endregion

    // region local helpers

    // forgets the remembered DoRunEvent once it already carries a payment token
    private fun cleanLastBuyPackageEventIfNeeded() {
        val lastBuyPackageDoRunEvent = lastBuyPackageDoRunEvent
        if (lastBuyPackageDoRunEvent != null && lastBuyPackageDoRunEvent.paymentToken != null) {
            this.lastBuyPackageDoRunEvent = null
        }
    }

    private fun runRequest(type: SxDnAccountType, packageId: String, paymentToken: String?) {
        beginRequest()

        val authToken = DnApplication.getUserAuthToken()
        val languageCode = LanguageUtils.getUserLanguageCode()
        val resourceFactory = DnApplication.getResourceFactory()
        val deviceInfo = DeviceUtils.getDeviceClientInfo(resourceFactory)

        // responseListener ends the request state and reports the outcome, so each call here is
        // paired with one endRequest.
        crmManager.postBuyPackage(authToken, languageCode, type, deviceInfo, packageId, paymentToken, responseListener)
    }

    private fun shouldRunRequest(): Boolean {
        return !isRequestRunning() && DnApplication.hasAuthToken()
    }

    // endregion

    // region response listener

    private val responseListener = object : OnBuyPackageReceivedListener {
        override fun onFailure(error: Throwable) {
            endRequest()
            post(BuyPackageReturnedEvent(getError(error)))
        }

        override fun onSuccess(result: SxDnBuyPackageResponse) {
            endRequest()

            // A non-null token means the purchase needs verification before it can finish.
            result.paymentToken?.let {
                lastPaymentToken = it
                AnalyticsHelper.trackSimpleAnalyticsEvent("SCA", "FlowStarted", ThreedsOrigin.BUYPACKAGEOFFER.toString())
                SxEventBus.postEvent(ShowVerifyPaymentDialogEvent(VerifyPaymentDialogPayload(it, ThreedsOrigin.BUYPACKAGEOFFER)))
            }

            // Example: the first request (token null) returns token "t", so the event stays
            // remembered for the retry; the retry (token "t") succeeds and the event is dropped.
            cleanLastBuyPackageEventIfNeeded()

            // A returned event with a token reports isSuccess false, because verification is still
            // pending.
            post(BuyPackageReturnedEvent(paymentToken = result.paymentToken))
        }
    }

    // endregion

    // region handleComplete3DSDialogEvent

    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onEvent(event: Handle3DSBuyPackageEvent) {
        // Both values must be present, which only happens after a token-bearing response for a
        // remembered event.
        if (lastBuyPackageDoRunEvent != null && lastPaymentToken != null) {
            if (event.isSuccess) {
                lastBuyPackageDoRunEvent?.let {
                    // Mutates the stored event, then posting it re-enters
                    // onEvent(BuyPackageDoRunEvent) and sends the token.
                    it.paymentToken = lastPaymentToken
                    SxEventBus.postEvent(it)
                }
            }

            // The token is used at most once, whether verification succeeded or failed.
            lastPaymentToken = null
        }
    }

    // endregion
}
