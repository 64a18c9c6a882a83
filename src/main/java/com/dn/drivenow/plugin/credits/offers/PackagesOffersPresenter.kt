/*
 * Shows the list of package offers and closes the screen when there is nothing to show. On start
 * it closes the screen if a purchase succeeded earlier, reuses cached offers if present, or else
 * posts a load request. The result comes back as a PackagesOffersLoadedEvent. An error or empty
 * data posts a DetachFragmentEvent; otherwise the offers are cached and built into list items.
 * Views are reached only through the nullable view, so posted results that arrive after
 * onDestroyView cache the data without touching the UI.
 */
package com.dn.drivenow.plugin.credits.offers

import androidx.fragment.app.Fragment

import com.dn.drivenow.appkit.model.SxDnAccountType
import com.dn.drivenow.appkit.model.SxDnError
import com.dn.drivenow.appkit.model.crm.credits.SxDnPackagesOffers
import com.dn.drivenow.event.AnalyticsEventTrackingEvent
import com.dn.drivenow.plugin.base.CollapsibleToolbarPresenter
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemAdapter
import com.dn.drivenow.plugincontroller.BuyPackageReturnedEvent
import com.dn.drivenow.plugincontroller.NotificationPluginController
import com.dn.drivenow.plugincontroller.PackagesOffersDoLoadEvent
import com.dn.drivenow.plugincontroller.PackagesOffersLoadedEvent
import com.draledor.common.eventbus.event.DetachFragmentEvent

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PackagesOffersPresenter : CollapsibleToolbarPresenter<PackagesOffersView>() {

    var isNewPackageBought = false
    lateinit var accountType: SxDnAccountType
    var offers: SxDnPackagesOffers? = null

    override fun start(view: PackagesOffersView) {
        super.start(view)
        if (isNewPackageBought) {
            // A successful purchase (see BuyPackageReturnedEvent) closes this screen instead of
            // showing offers again.
            postDelayed(DetachFragmentEvent(getFragmentClass(view)), 5)
        } else {
            initOffers()
        }
    }

    fun initOffers() {
        // Cached offers avoid a reload when the view is recreated.
        offers?.let {
            setupOffers(it)
        } ?: loadOffers()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PackagesOffersLoadedEvent) {
        if (handleLoadedErrorIfPresent(event.error)) return
        if (handleLoadedEmptyData(event.offers)) return
        setupOffers(event.offers)
    }

    /**
     * Data counts as empty when the offers object is null, or when both prepaid and savings are
     * null; one non-null part is enough to show the list.
     */
    fun handleLoadedEmptyData(offers: SxDnPackagesOffers?): Boolean {
        if (offers == null || offers.prepaid == null && offers.savings == null) {
            view?.let {
                post(DetachFragmentEvent(getFragmentClass(it)))
            }
            return true
        }
        return false
    }

    fun handleLoadedErrorIfPresent(error: SxDnError?): Boolean {
        error?.let {
            post(NotificationPluginController.ShowNotificationEvent(it.errorMessage))
            view?.let { view ->
                post(DetachFragmentEvent(getFragmentClass(view)))
            }
            return true
        }
        return false
    }

    /**
     * The view is assumed to be a Fragment, as the cast requires.
     */
    fun getFragmentClass(view: PackagesOffersView?): Class<Fragment> = (view as Fragment).javaClass

    fun setupOffers(offers: SxDnPackagesOffers?) {
        // Caching happens before the view check, so a later start can reuse the data even if no
        // view was attached when it arrived.
        this.offers = offers
        view ?: return
        val listItems = PackagesOffersListItemFactory.createListItems(
            offers = offers,
            accountType = accountType,
            letters = offers?.detailsText, onShowLegalInfo = {
                onShowLegalInfo()
            }, onHideLegalInfo = {
                onHideLegalInfo()
            }
        )
        view?.setNonBlockingLoading(false)
        view?.setListItems(listItems, onItemSelectedListener)
    }

    fun onShowLegalInfo() {
        post(AnalyticsEventTrackingEvent("PackageOffers", "ShowDetailsClick"))
    }

    fun onHideLegalInfo() {
        post(AnalyticsEventTrackingEvent("PackageOffers", "HideDetailsClick"))
    }

    /**
     * A new listener object is built on each read.
     */
    val onItemSelectedListener: GenericListItemAdapter.OnItemSelectedListener
        get() {
            return object : GenericListItemAdapter.OnItemSelectedListener {

                override fun onItemSelected(
                    holder: GenericListItemAdapter.ViewHolder<GenericListItem>,
                    item: GenericListItem, position: Int
                ) {
                    val itemSelectionEvent = item.selectionEvent

                    itemSelectionEvent?.let {
                        // A selection event may be a single event or a collection; each element of
                        // a collection is posted in order.
                        if (it is Collection<*>) {
                            for (event in it) {
                                post(event)
                            }
                        } else {
                            post(it)
                        }
                    }
                }
            }
        }

    fun loadOffers() {
        // The spinner stays on until setupOffers clears it; error and empty results close the
        // screen instead.
        view?.setNonBlockingLoading(true)

        post(PackagesOffersDoLoadEvent())
    }

    @Subscribe
    fun onEvent(event: BuyPackageReturnedEvent) {
        // Only an explicit false is ignored; otherwise the next start detaches the screen.
        if (event.isSuccess == false) return
        isNewPackageBought = true
    }

    fun onDestroyView() {
        view = null
    }

}
