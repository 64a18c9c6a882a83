/*
 * Loads the credits overview through the event bus and shows it as a list: a header with the total
 * amount, then one section for each overview item. start posts an update request unless an
 * overview is already cached, and shows the list right away. The update result arrives in
 * onEvent(MonetaryCreditsOverviewUpdatedEvent), which caches the overview and rebuilds the list,
 * or on error shows a notification and detaches the fragment. accountType must be set before
 * start, because every request and selection event carries it.
 */
package com.dn.drivenow.plugin.credits.monetary.overview

import androidx.fragment.app.Fragment

import com.dn.drivenow.DnApplication
import com.dn.drivenow.R
import com.dn.drivenow.appkit.model.SxDnAccountType
import com.dn.drivenow.appkit.model.crm.credits.SxDnCreditsOverview
import com.dn.drivenow.appkit.model.crm.credits.SxDnCreditsOverviewItem
import com.dn.drivenow.event.AnalyticsEventTrackingEvent
import com.dn.drivenow.event.action.ShowBonusMinutesEvent
import com.dn.drivenow.event.action.ShowMonetaryPackagesHistoryEvent
import com.dn.drivenow.event.action.ShowMonetaryVouchersEvent
import com.dn.drivenow.plugin.base.CollapsibleToolbarPresenter
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemAdapter
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemCreditsOverviewHeader
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemCreditsOverviewSection
import com.dn.drivenow.plugincontroller.BuyPackageReturnedEvent
import com.dn.drivenow.plugincontroller.MonetaryCreditsOverviewDoUpdateEvent
import com.dn.drivenow.plugincontroller.MonetaryCreditsOverviewUpdatedEvent
import com.dn.drivenow.plugincontroller.NotificationPluginController
import com.dn.drivenow.plugincontroller.action.ShowPackageHistoryEvent
import com.dn.drivenow.util.ResourceFactory
import com.draledor.common.eventbus.SxEventBus
import com.draledor.common.eventbus.event.DetachFragmentEvent

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MonetaryCreditsOverviewPresenter : CollapsibleToolbarPresenter<MonetaryCreditsOverviewView>(){

    /**
     * Cached result. While it is null, loadCreditBalanceOverview requests data; once it is set,
     * further calls return early.
     */
    var creditsOverview: SxDnCreditsOverview? = null

    /**
     * Reading it before assignment throws UninitializedPropertyAccessException, so it must be set
     * before start or any event handler runs.
     */
    lateinit var accountType: SxDnAccountType

    val res: ResourceFactory
        get() = DnApplication.getResourceFactory()

    val onItemSelectedListener: GenericListItemAdapter.OnItemSelectedListener = object : GenericListItemAdapter.OnItemSelectedListener {
        override fun onItemSelected(holder: GenericListItemAdapter.ViewHolder<GenericListItem>, item: GenericListItem, position: Int) {

            dispatchSelectionEvent(item.selectionEvent)
        }

        // Accepts null (nothing is posted), a collection (each element is posted in order), or a
        // single object. For items from getSelectionEvents, the navigation event is therefore
        // posted before its analytics event.
        private fun dispatchSelectionEvent(selectionEvents: Any?) {

            if (selectionEvents == null) {
                return
            }

            if (selectionEvents is Collection<*>) {
                for (event in selectionEvents) {

                    SxEventBus.postEvent(event)
                }

                return
            }

            SxEventBus.postEvent(selectionEvents)
        }
    }

    /**
     * The list is built immediately even with no overview, so the header shows a null total until
     * the update event arrives.
     */
    override fun start(view: MonetaryCreditsOverviewView) {
        super.start(view)
        loadCreditBalanceOverview()
        refreshListItems()
    }

    fun loadCreditBalanceOverview() {
        if (creditsOverview != null) {
            return
        }

        view.setNonBlockingLoading(true)

        // The answer comes back asynchronously in onEvent(MonetaryCreditsOverviewUpdatedEvent),
        // which also clears the loading indicator on success.
        post(MonetaryCreditsOverviewDoUpdateEvent(accountType))
    }

    fun refreshListItems() {
        val items = mutableListOf<GenericListItem>()

        items.add(newTitleItem())
        items += getOverviewItems()

        view.setListItems(items, onItemSelectedListener)
    }

    fun getOverviewItems(): List<GenericListItem> {
        // A null overview or null items give an empty list, so only the header is shown.
        return creditsOverview?.items?.map { item ->
            GenericListItemCreditsOverviewSection(item.name, item.details, getSelectionEvents(item.type))
        }.orEmpty()
    }

    /**
     * The when is exhaustive over the enum, so a new item type must be mapped here before the code
     * compiles.
     */
    fun getSelectionEvents(type: SxDnCreditsOverviewItem.Type): List<Any> {
        return when (type) {
            SxDnCreditsOverviewItem.Type.BONUS_MINUTES -> listOf(
                ShowBonusMinutesEvent(accountType),
                getAnalyticsEvent("BonusMinutesClick")
            )
            SxDnCreditsOverviewItem.Type.PACKAGES -> listOf(
                ShowPackageHistoryEvent(accountType),
                getAnalyticsEvent("PackagesClick")
            )
            SxDnCreditsOverviewItem.Type.VOUCHERS_CREDITS -> listOf(
                ShowMonetaryVouchersEvent(accountType),
                getAnalyticsEvent("MonetaryVouchersClick")
            )
            SxDnCreditsOverviewItem.Type.PACKAGE_CREDITS -> listOf(
                ShowMonetaryPackagesHistoryEvent(accountType),
                getAnalyticsEvent("PackageCreditsClick")
            )
        }
    }

    fun getAnalyticsEvent(eventName: String): AnalyticsEventTrackingEvent {
        // Category "Credits", the given action name, and the account type's string form as the
        // label.
        return AnalyticsEventTrackingEvent("Credits", eventName, accountType.toString())
    }


    fun getFragmentClass(view: MonetaryCreditsOverviewView): Class<Fragment> {
        // The cast throws ClassCastException if the view is not a Fragment.
        return (view as Fragment).javaClass
    }

    /**
     * After this, the view?.let checks in the event handlers skip UI updates for results that
     * arrive late.
     */
    fun onDestroyView() {
        view = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MonetaryCreditsOverviewUpdatedEvent) {
        // On error nothing is cached, so the next start requests the overview again.
        if (event.error != null) {

            post(NotificationPluginController.ShowNotificationEvent(event.error.errorMessage))
            view?.let { view ->
                post(DetachFragmentEvent(getFragmentClass(view)))
            }

            return
        }

        creditsOverview = event.overview
        view?.let { view ->
            view.setNonBlockingLoading(false)
            refreshListItems()
        }

    }

    /**
     * No thread mode is given, so this handler takes the bus default. Only a successful purchase
     * re-requests data. The old overview stays displayed until the updated event replaces it.
     */
    @Subscribe
    fun onEvent(event: BuyPackageReturnedEvent) {
        if (!event.isSuccess) return

        post(MonetaryCreditsOverviewDoUpdateEvent(accountType))
    }

    fun newTitleItem(): GenericListItemCreditsOverviewHeader {
        return GenericListItemCreditsOverviewHeader(res.getString(
                R.string.monetary_section_current_item_title_text),
                creditsOverview?.totalAmount)
    }
}
