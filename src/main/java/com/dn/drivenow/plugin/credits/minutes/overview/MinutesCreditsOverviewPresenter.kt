/*
 * Drives the minutes-credits overview screen. On start it requests the overview once through an
 * update event, then rebuilds the list as a header plus one section per overview item each time an
 * updated event arrives. The fetched overview is cached in creditsOverview, which both stops
 * repeat requests and feeds the list builders. Tapping a section posts the events attached to it.
 * A successful package purchase asks for a fresh overview. accountType must be set before start,
 * because requests and analytics events read it.
 */
package com.dn.drivenow.plugin.credits.minutes.overview

import androidx.fragment.app.Fragment

import com.dn.drivenow.DnApplication
import com.dn.drivenow.R
import com.dn.drivenow.appkit.model.SxDnAccountType
import com.dn.drivenow.appkit.model.crm.credits.SxDnCreditsOverview
import com.dn.drivenow.appkit.model.crm.credits.SxDnCreditsOverviewItem
import com.dn.drivenow.event.AnalyticsEventTrackingEvent
import com.dn.drivenow.event.action.ShowBonusMinutesEvent
import com.dn.drivenow.event.action.ShowMonetaryVouchersEvent
import com.dn.drivenow.plugin.base.CollapsibleToolbarPresenter
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemAdapter
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemCreditsOverviewHeader
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemCreditsOverviewSection
import com.dn.drivenow.plugincontroller.BuyPackageReturnedEvent
import com.dn.drivenow.plugincontroller.MinutesCreditsOverviewDoUpdateEvent
import com.dn.drivenow.plugincontroller.MinutesCreditsOverviewUpdatedEvent
import com.dn.drivenow.plugincontroller.NotificationPluginController
import com.dn.drivenow.plugincontroller.action.ShowPackageHistoryEvent
import com.dn.drivenow.util.ResourceFactory
import com.draledor.common.eventbus.SxEventBus
import com.draledor.common.eventbus.event.DetachFragmentEvent

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MinutesCreditsOverviewPresenter : CollapsibleToolbarPresenter<MinutesCreditsOverviewView>() {

    /**
     * This is lateinit, so reading it before it is assigned throws. getAnalyticsEvent,
     * getSelectionEvents, loadCreditsOverview and the purchase handler all read it.
     */
    lateinit var accountType: SxDnAccountType
    /**
     * Stays null until the first successful update. Once it is set, loadCreditsOverview no longer
     * requests data, so later starts rebuild the list from this cached value.
     */
    var creditsOverview: SxDnCreditsOverview? = null

    fun getAnalyticsEvent(eventActionName: String): AnalyticsEventTrackingEvent {
        // The category is always "Credits" and the label is the account type's toString. For
        // example, a bonus-minutes tap gives ("Credits", "BonusMinutesClick",
        // accountType.toString()).
        return AnalyticsEventTrackingEvent("Credits", eventActionName, accountType.toString())
    }

    fun getFragmentClass(view: MinutesCreditsOverviewView?): Class<Fragment> {
        // The view must be a Fragment, otherwise the cast throws ClassCastException. The returned
        // class identifies the screen for DetachFragmentEvent.
        return (view as Fragment).javaClass
    }

    val onItemSelectedListener = object : GenericListItemAdapter.OnItemSelectedListener {
        override fun onItemSelected(holder: GenericListItemAdapter.ViewHolder<GenericListItem>,
                                    item: GenericListItem,
                                    position: Int) {

            // Items with no selection event ignore the tap. PACKAGE_CREDITS sections are one such
            // case, since getSelectionEvents gives them null.
            val selectionEvent = item.selectionEvent ?: return

            // A collection is unpacked and its elements are posted in order. For a bonus-minutes
            // section, the navigation event therefore goes out before its analytics event.
            if (selectionEvent is Collection<*>) {
                for (event in selectionEvent) {
                    SxEventBus.postEvent(event)
                }
            } else {
                SxEventBus.postEvent(selectionEvent)
            }
        }
    }

    val overviewItems: List<GenericListItem>
        get() {
            // Before the first load, or when the overview has no items, the list holds only the
            // header.
            val overview = creditsOverview ?: return emptyList()
            val overviewItems = overview.items ?: return emptyList()

            return overviewItems.map {
                GenericListItemCreditsOverviewSection(it.name, it.details,
                        selectionEvent = getSelectionEvents(it.type))
            }
        }

    val res: ResourceFactory
        get() = DnApplication.getResourceFactory()

    fun getSelectionEvents(type: SxDnCreditsOverviewItem.Type): List<Any>? {
        return when (type) {
            SxDnCreditsOverviewItem.Type.BONUS_MINUTES ->
                listOf(ShowBonusMinutesEvent(accountType),
                        getAnalyticsEvent("BonusMinutesClick"))
            SxDnCreditsOverviewItem.Type.PACKAGE_CREDITS -> null
            SxDnCreditsOverviewItem.Type.VOUCHERS_CREDITS ->
                listOf(ShowMonetaryVouchersEvent(accountType),
                        getAnalyticsEvent("MonetaryVouchersClick"))
            SxDnCreditsOverviewItem.Type.PACKAGES ->
                listOf(ShowPackageHistoryEvent(accountType),
                        getAnalyticsEvent("PackagesClick"))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MinutesCreditsOverviewUpdatedEvent) {
        val error = event.error

        // On error the overview is not stored, so creditsOverview stays null and the next start
        // requests it again. After the notification, the screen is closed.
        if (error != null) {
            post(NotificationPluginController.ShowNotificationEvent(error.errorMessage))

            // The local copy lets the null check smart-cast. The view may already have been
            // cleared by onDestroyView.
            val view = view
            if (view != null) {
                post(DetachFragmentEvent(getFragmentClass(view)))
            }

            return
        }

        creditsOverview = event.overview

        // With no view attached, the overview is still cached and is shown on the next start
        // without a new request.
        val view = view ?: return
        view.setNonBlockingLoading(false)

        refreshListItems()
    }

    fun loadCreditsOverview() {
        if (creditsOverview != null) {
            return
        }

        // The loading indicator is turned off only in the success path of the updated-event
        // handler.
        view.setNonBlockingLoading(true)

        post(MinutesCreditsOverviewDoUpdateEvent(accountType))
    }

    fun newTitleItem(): GenericListItemCreditsOverviewHeader {
        return GenericListItemCreditsOverviewHeader(
                titleText = res.getString(R.string.credits_section_current_item_title_text),
                amountText = creditsOverview?.totalAmount)
    }

    fun refreshListItems() {
        val items = ArrayList<GenericListItem>()

        items.add(newTitleItem())
        items.addAll(overviewItems)

        view.setListItems(items, onItemSelectedListener)
    }

    fun onDestroyView() {
        // Clearing the view lets the update handler's null check skip view work after the view is
        // gone.
        view = null
    }

    override fun start(view: MinutesCreditsOverviewView) {
        super.start(view)

        loadCreditsOverview()
        // This runs even while the request is pending. The header appears at once with a null
        // amount, and the sections fill in when the update arrives.
        refreshListItems()
    }
    
    @SuppressWarnings("unused")
    @Subscribe
    fun onEvent(event: BuyPackageReturnedEvent) {
        // Only a successful purchase triggers a refresh. This request bypasses the cache check in
        // loadCreditsOverview and turns on no loading indicator. Its result replaces
        // creditsOverview through the updated-event handler.
        if (!event.isSuccess) {
            return
        }

        // package was bought successfully, let's update the credits
        post(MinutesCreditsOverviewDoUpdateEvent(accountType))
    }
}
