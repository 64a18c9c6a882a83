/*
 * Drives the vouchers screen. It takes voucher data from the sticky MonetaryVouchersUpdatedEvent
 * when that event is present; otherwise it posts a request and fills the view when
 * MonetaryVouchersRequestReturnedEvent arrives. The result becomes header and voucher rows, or an
 * empty state. A redeem result only sets a flag, which the next start turns into a delayed detach
 * of the fragment. onDestroy clears the sticky data, so a later instance loads it again.
 */
package com.dn.drivenow.plugin.monetaryvouchers

import android.text.TextUtils

import com.dn.drivenow.DnApplication
import com.dn.drivenow.R
import com.dn.drivenow.analytics.util.AnalyticsHelper
import com.dn.drivenow.analytics.util.AnalyticsTemplate
import com.dn.drivenow.appkit.model.SxDnAccountType
import com.dn.drivenow.appkit.model.SxDnMonetaryItem
import com.dn.drivenow.appkit.model.SxDnMonetaryItems
import com.dn.drivenow.event.AnalyticsEventTrackingEvent
import com.dn.drivenow.event.MonetaryVouchersRequestDoRunEvent
import com.dn.drivenow.event.MonetaryVouchersRequestReturnedEvent
import com.dn.drivenow.event.sticky.MonetaryVouchersUpdatedEvent
import com.dn.drivenow.event.sticky.UserChangedEvent
import com.dn.drivenow.plugin.base.CollapsibleToolbarPresenter
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemMonetaryVoucher
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemMonetaryVoucherHeader
import com.dn.drivenow.plugincontroller.NotificationPluginController
import com.dn.drivenow.plugincontroller.RedeemVoucherReturnedEvent
import com.dn.drivenow.plugincontroller.action.ShowRedeemVoucherEvent
import com.dn.drivenow.util.isMigrating
import com.draledor.common.eventbus.SxEventBus
import com.draledor.common.eventbus.event.DetachFragmentEvent

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MonetaryVouchersPresenter(val accountType: SxDnAccountType) :
    CollapsibleToolbarPresenter<MonetaryVouchersView>() {
    /**
     * Set only by the redeem result handler and read only in start. Nothing here resets it to
     * false.
     */
    var isShouldDetach = false


    val monetaryVouchers: SxDnMonetaryItems?
        get() {
            // Null when no update has been posted or after onDestroy has removed the sticky event.
            val sticky = getSticky(MonetaryVouchersUpdatedEvent::class.java)
            return sticky?.monetaryVouchers
        }

    val isPrivateAccount: Boolean
        get() = SxDnAccountType.PRIVATE == accountType

    val emptyStateDetailsText: String
        get() {
            return if (isPrivateAccount) {
                DnApplication.getResourceFactory().getString(R.string.monetarycredit_empty_state_details_text)
            } else {
                DnApplication.getResourceFactory().getString(R.string.monetarycredit_empty_state_details_text)
            }
        }

    val redeemVoucherAction: String
        get() = if (hasMonetaryVouchers(monetaryVouchers)) "RedeemVoucherNonEmptyStateClick" else "RedeemVoucherEmptyStateClick"


    override fun start(view: MonetaryVouchersView) {
        super.start(view)
        if (isShouldDetach) {
            // The detach is posted with a delay, not at once, while start goes on to fill the
            // view.
            postDelayed(DetachFragmentEvent(MonetaryVouchersFragment::class.java), 5)
        }
        val monetaryVouchers = monetaryVouchers
        if (monetaryVouchers != null) {
            refreshListItems(monetaryVouchers)
        } else {
            loadMonetaryVouchers()
        }
    }

    fun setupActionButton() {
        view!!.setActionButtonEnabled(!DnApplication.getUser_2().isMigrating)
    }

    fun hasMonetaryVouchers(items: SxDnMonetaryItems?): Boolean {
        // True when either list has entries. For example, 0 current and 2 expired gives true, so a
        // user with only expired vouchers still sees the list.
        return items != null && (!items.current.isEmpty() || !items.expired.isEmpty())
    }

    fun loadMonetaryVouchers() {
        // The indicator is cleared in the MonetaryVouchersRequestReturnedEvent handler, on both
        // the success path and the error path.
        view!!.setNonBlockingLoading(true)
        post(MonetaryVouchersRequestDoRunEvent(accountType))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MonetaryVouchersRequestReturnedEvent) {
        view!!.setNonBlockingLoading(false)

        // Inside run, errorMessage belongs to the error. On failure the screen detaches, a
        // notification shows, and the return skips the refresh.
        event.error?.run {
            post(DetachFragmentEvent(MonetaryVouchersFragment::class.java))
            post(NotificationPluginController.ShowNotificationEvent(errorMessage))
            return
        }

        // Relies on result being non-null whenever error is null.
        refreshListItems(event.result!!)

        if (!hasMonetaryVouchers(event.result)) {
            trackEmptyState()
        }
    }

    fun trackEmptyState() {
        object : AnalyticsTemplate() {
            override fun doExecute() {
                post(
                    AnalyticsEventTrackingEvent(
                        "MonetaryVouchers",
                        "MonetaryVouchersEmptyStateShow",
                        accountType.toString()
                    )
                )
            }
        }.execute()
    }

    fun refreshListItems(items: SxDnMonetaryItems) {
        // The sticky action area is shown only for private accounts.
        view!!.setStickyActionsVisibility(isPrivateAccount)

        if (!hasMonetaryVouchers(items)) {
            view!!.setMonetaryVoucherEmptyStateVisibility(true)
            view!!.setMonetaryVoucherEmptyStateDetailsText(emptyStateDetailsText)
            view!!.setMonetaryVoucherContentVisibility(false)
            return
        }

        view!!.setMonetaryVoucherEmptyStateVisibility(false)
        view!!.setLegalInfoText(items.detailsText ?: "")
        view!!.setMonetaryVoucherContentVisibility(true)
        view!!.setLegalInfoVisibility(false)

        if (TextUtils.isEmpty(items.detailsText)) {
            view!!.setLegalInfoNoContent()
        }


        view!!.setListItems(wrapMonetaryVouchers(items))
    }

    /**
     * Rows come in this order: a "current" header with the total, the current vouchers, and then,
     * only if expired ones exist, an expired header with no amount and the expired vouchers. For
     * example, 2 current and 1 expired give 5 rows. The current header is added even when the
     * current list is empty.
     */
    fun wrapMonetaryVouchers(items: SxDnMonetaryItems): List<GenericListItem> {
        val genericListItems = ArrayList<GenericListItem>()
        genericListItems.add(
            createHeader(
                title = DnApplication.getResourceFactory().getString(R.string.monetarycredit_current_text),
                amount = items.currentTotalAmount
            )
        )
        genericListItems.addAll(wrapMonetaryVouchers(items.current, isExpired = false))

        if (!items.expired.isEmpty()) {
            genericListItems.add(
                createHeader(
                    title = DnApplication.getResourceFactory().getString(R.string.monetarycredit_expired_text),
                    amount = null
                )
            )
            genericListItems.addAll(wrapMonetaryVouchers(items.expired, isExpired = true))
        }

        return genericListItems
    }

    fun createHeader(title: String, amount: String?): GenericListItem {
        return GenericListItemMonetaryVoucherHeader(title, amount)
    }

    /**
     * Each row gets the same isExpired flag that the caller passed for the whole list.
     */
    fun wrapMonetaryVouchers(
        items: List<SxDnMonetaryItem>,
        isExpired: Boolean
    ): List<GenericListItem> {
        val genericListItems = ArrayList<GenericListItem>()
        for (monetaryItem in items) {
            genericListItems.add(GenericListItemMonetaryVoucher(monetaryItem, isExpired))
        }

        return genericListItems
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserChangedEvent) {
        // A user change can alter the migrating state, so the redeem button's visibility is worked
        // out again.
        setupActionButton()
    }

    // Detach after a successful redemption or when monetary credits are disabled for the tenant
    @Subscribe
    fun onEvent(event: RedeemVoucherReturnedEvent) {
        // With no thread mode given, this runs on the posting thread. Errors other than
        // tenant-disabled return and leave the flag alone. The tenant-disabled error sets the flag
        // and then falls through to the null check, which does nothing more.
        event.error?.run {
            if ("monetary_credits.tenant_disabled" == event.error!!.errorCodeDetail) {
                isShouldDetach = true
            } else {
                return
            }
        }

        if (event.error == null) {
            isShouldDetach = true
        }
    }

    fun onShowLegalInfo() {
        view!!.setLegalInfoVisibility(true)
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel(
            "MonetaryVouchers",
            "ShowDetailsClick"
        )
    }

    fun onHideLegalInfo() {
        view!!.setLegalInfoVisibility(false)
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel(
            "MonetaryVouchers",
            "HideDetailsClick"
        )
    }

    fun onRedeemVoucher() {
        // The outcome comes back as a RedeemVoucherReturnedEvent, which the handler above turns
        // into the detach flag.
        post(ShowRedeemVoucherEvent())
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel(
            "MonetaryVouchers",
            redeemVoucherAction
        )
    }

    fun onDestroy() {
        // Removing the sticky event makes the next presenter's start find no data and request it
        // again.
        SxEventBus.removeSticky(MonetaryVouchersUpdatedEvent::class.java)
    }
}
