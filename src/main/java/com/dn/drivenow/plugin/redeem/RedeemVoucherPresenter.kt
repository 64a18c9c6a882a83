/*
 * Runs voucher redemption for RedeemVoucherFragment. A submit blocks the view and posts a run
 * request on the event bus. The returned event is received on the main thread and routed to the
 * failure or success handler. isVoucherRedeemed records a success and survives recreation through
 * the fragment's saved state, so a restarted presenter detaches the voucher screens. A success
 * opens the screen matching the voucher category after a short delay.
 */
package com.dn.drivenow.plugin.redeem

import com.dn.drivenow.DnApplication
import com.dn.drivenow.appkit.model.SxDnVoucherCategory
import com.dn.drivenow.event.AnalyticsEventTrackingEvent
import com.dn.drivenow.event.PressedGestureEvent
import com.dn.drivenow.event.action.ShowBonusMinutesEvent
import com.dn.drivenow.event.action.ShowMonetaryVouchersEvent
import com.dn.drivenow.persistence.DnCustomerPreferences
import com.dn.drivenow.plugin.base.CollapsibleToolbarPresenter
import com.dn.drivenow.plugin.monetaryvouchers.MonetaryVouchersFragment
import com.dn.drivenow.plugincontroller.NotificationPluginController
import com.dn.drivenow.plugincontroller.RedeemVoucherDoRunEvent
import com.dn.drivenow.plugincontroller.RedeemVoucherReturnedEvent
import com.dn.drivenow.util.getSelectedOrDefaultAccount
import com.draledor.common.eventbus.event.DetachFragmentEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RedeemVoucherPresenter : CollapsibleToolbarPresenter<RedeemVoucherView>() {
    private val customerPreferences = DnCustomerPreferences.getInstance(DnApplication.getInstance())
    var isVoucherRedeemed = false

    override fun start(view: RedeemVoucherView) {
        super.start(view)

        // Once a redemption has succeeded, both the monetary vouchers screen and this screen are
        // detached 5 ms later; init still runs.
        if (isVoucherRedeemed) {
            postDelayed(DetachFragmentEvent(MonetaryVouchersFragment::class.java), 5L)
            postDelayed(DetachFragmentEvent(RedeemVoucherFragment::class.java), 5L)
        }

        view.init()
    }

    fun onRedeemActionClicked(code: String) {
        view.setActionButtonLoading(true)
        view.startBlockingLoading()
        post(RedeemVoucherDoRunEvent(customerPreferences.getSelectedOrDefaultAccount(), code))
        post(AnalyticsEventTrackingEvent(
                EVENT_CATEGORY_REDEEM_VOUCHER,
                ACTION_REDEEM_VOUCHER_ACTION_CLICKED
        ))
    }

    fun onRedeemVoucherFailed(errorCode: String?, errorMessage: String?) {
        view.setActionButtonLoading(false)
        view.finishBlockingLoading(false)

        // A disabled-tenant error also closes this screen after 5 ms; every failure still shows
        // the message and is tracked.
        if (ERROR_CODE_TENANT_DISABLED == errorCode) {
            postDelayed(DetachFragmentEvent(RedeemVoucherFragment::class.java), 5L)
        }

        post(NotificationPluginController.ShowNotificationEvent(errorMessage))
        post(AnalyticsEventTrackingEvent(
                EVENT_CATEGORY_REDEEM_VOUCHER,
                ACTION_REDEEM_VOUCHER_PROCESS_FAILED,
                errorMessage
        ))
    }

    fun onRedeemVoucherSuccess(category: SxDnVoucherCategory) {
        // Set first, so a later save and restore detaches the screens instead of offering another
        // entry.
        isVoucherRedeemed = true

        view.finishBlockingLoading(true)
        view.setActionButtonLoading(false)
        // The button stays disabled after success until the field is edited again.
        view.setActionButtonEnabled(false)
        val selectedAccount = customerPreferences.getSelectedOrDefaultAccount()

        // Monetary credits and bonus minutes each open their screen after 500 ms; other categories
        // open nothing.
        if (category == SxDnVoucherCategory.MONETARY_CREDITS) {
            postDelayed(ShowMonetaryVouchersEvent(selectedAccount), 500L)
        }

        if (category == SxDnVoucherCategory.BONUS_MINUTES) {
            postDelayed(ShowBonusMinutesEvent(selectedAccount), 500L)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RedeemVoucherReturnedEvent) {
        // An error takes precedence over a category; when both are null neither handler runs and
        // the view stays in its loading state.
        when {
            event.error != null -> onRedeemVoucherFailed(event.error.errorCodeDetail, event.error.errorMessage)
            event.category != null -> onRedeemVoucherSuccess(event.category)
        }
    }

    /**
     * Any pressed gesture reported on the bus dismisses the soft keyboard.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PressedGestureEvent) {
        view.hideKeyboard()
    }

    companion object {
        private const val EVENT_CATEGORY_REDEEM_VOUCHER = "RedeemVoucher"
        private const val ACTION_REDEEM_VOUCHER_ACTION_CLICKED = "RedeemVoucherActionClick"
        private const val ACTION_REDEEM_VOUCHER_PROCESS_FAILED = "RedeemVoucherProcessFailed"
        private const val ERROR_CODE_TENANT_DISABLED = "monetary_credits.tenant_disabled"
    }
}
