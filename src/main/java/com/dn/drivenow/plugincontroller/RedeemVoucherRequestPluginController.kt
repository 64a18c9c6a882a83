/*
 * Runs a voucher redemption request through the CRM manager and reports the outcome as
 * RedeemVoucherReturnedEvent. A RedeemVoucherDoRunEvent, handled on a background thread, starts a
 * request only when none is running and an auth token exists. The shared listener ends the
 * request, then posts the category on success or the converted error on failure.
 */
package com.dn.drivenow.plugincontroller

import com.dn.drivenow.DnApplication
import com.dn.drivenow.appkit.manager.crm.OnRedeemVoucherReceivedListener
import com.dn.drivenow.appkit.manager.crm.SxDnCrmManager
import com.dn.drivenow.appkit.model.SxDnAccountType
import com.dn.drivenow.appkit.model.SxDnRedeemVoucherSuccessResponse
import com.dn.drivenow.util.LanguageUtils

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RedeemVoucherRequestPluginController(private val crmManager: SxDnCrmManager)
        : AbstractServerRequestPluginController() {

    /**
     * One listener serves every request; in both branches endRequest runs before the post, so the
     * running state is cleared before the result goes out.
     */
    private val responseListener = object: OnRedeemVoucherReceivedListener {

        override fun onSuccess(result: SxDnRedeemVoucherSuccessResponse) {
            endRequest()
            post(RedeemVoucherReturnedEvent(error = null, category = result.category))
        }

        override fun onFailure(error: Throwable) {
            endRequest()
            post(RedeemVoucherReturnedEvent(getError(error), category = null))
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: RedeemVoucherDoRunEvent) {
        // A dropped event posts no returned event, so the caller gets no reply.
        if (!shouldRunRequest()) return
        runRequest(event.accountType, event.code)
    }

    private fun runRequest(accountType: SxDnAccountType, code: String) {
        beginRequest()
        val token = DnApplication.getUserAuthToken()
        val languageCode = LanguageUtils.getUserLanguageCode()
        crmManager.postRedeemVoucher(token, languageCode, accountType, code, responseListener)
    }

    private fun shouldRunRequest(): Boolean {
        return !isRequestRunning() &&
                DnApplication.hasAuthToken()
    }
}
