/*
 * Runs the screen for buying one credit package: on start it shows an offer item that was already
 * set, or posts a load event and waits for the loaded-offers event to find the item whose id
 * matches the selected package. updateUI stores the item and fills the view with titles, GTC text
 * and the rows from BuyPackagesListItemFactory. A buy click posts a run event with the chosen
 * account type and item id. The presenter also handles that run event to show loading, and handles
 * the returned event to keep the error or close the screen after a delay. buyPackageErrorMessage
 * links the purchase outcome to the analytics sent on back press.
 */
package com.dn.drivenow.plugin.credits.offers.buy

import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import com.dn.drivenow.DnApplication
import com.dn.drivenow.R
import com.dn.drivenow.appkit.model.SxDnAccountType
import com.dn.drivenow.appkit.model.crm.credits.SxDnPackage
import com.dn.drivenow.appkit.model.crm.credits.SxDnPackagesOffer
import com.dn.drivenow.appkit.model.crm.credits.SxDnPackagesOfferItem
import com.dn.drivenow.appkit.model.crm.credits.SxDnPackagesOffers
import com.dn.drivenow.base.DnResources
import com.dn.drivenow.event.AnalyticsEventTrackingEvent
import com.dn.drivenow.event.action.ShowGTCSectionEvent
import com.dn.drivenow.plugin.base.CollapsibleToolbarPresenter
import com.dn.drivenow.plugincontroller.BuyPackageDoRunEvent
import com.dn.drivenow.plugincontroller.BuyPackageReturnedEvent
import com.dn.drivenow.plugincontroller.NotificationPluginController
import com.dn.drivenow.plugincontroller.PackagesOffersDoLoadEvent
import com.dn.drivenow.plugincontroller.PackagesOffersLoadedEvent
import com.draledor.common.eventbus.event.DetachFragmentEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BuyPackagePresenter : CollapsibleToolbarPresenter<BuyPackageView>() {

    /**
     * Set by a failed purchase and cleared on each buy click; trackBuyPackagesProcessFinished
     * reads it to pick the "failed" or the "ignored" label.
     */
    private var buyPackageErrorMessage: String? = null
    /**
     * Checked maps to BUSINESS and unchecked to PRIVATE; it only stores the choice, which goes out
     * with the next BuyPackageDoRunEvent, and the list is not rebuilt.
     */
    private val accountSwitchListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        selectedAccountType = if (isChecked) SxDnAccountType.BUSINESS else SxDnAccountType.PRIVATE
    }

    /**
     * Its id takes precedence over selectedPackageId in computedSelectedPackageId.
     */
    var selectedPackage: SxDnPackage? = null
    var selectedPackageId: String? = null
    var legalInfo: String? = null
    /**
     * If set before start, loading is skipped; updateUI overwrites it with each item it shows.
     */
    var offeredPackage: SxDnPackagesOfferItem? = null
    /**
     * Must be set before updateUI or a buy click, since both dereference it with !!.
     */
    var selectedAccountType: SxDnAccountType? = null

    val resources: DnResources get() = DnApplication.getResourceFactory()

    override fun start(view: BuyPackageView) {
        super.start(view)
        initPackage()
    }

    /**
     * The early return stops an already known item from also triggering a network load.
     */
    fun initPackage() {
        offeredPackage?.let {
            updateUI(it)
            trackIfNotValid(it)
            return
        }

        loadPackage()
    }

    fun loadPackage() {
        view.setNonBlockingLoading(true)
        // Sticky actions stay hidden until updateUI shows them again with a loaded item.
        view.setStickyActionsVisibility(false)
        post(PackagesOffersDoLoadEvent())
    }

    /**
     * False means the back press will leave the screen, so the end of the process is tracked; the
     * flag itself is returned unchanged.
     */
    fun onBackPressed(isConsumed: Boolean): Boolean {
        if (!isConsumed) {
            trackBuyPackagesProcessFinished()
        }
        return isConsumed
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PackagesOffersLoadedEvent) {
        // An error wins even when offers are also present.
        if (event.error != null) {
            onPackagesOffersLoadFailed(event.error?.errorMessage)
        } else {
            onPackagesOffersLoaded(event.offers)
        }
    }

    /**
     * Also used when no matching item exists; the notification is shown and the screen fragment is
     * detached.
     */
    fun onPackagesOffersLoadFailed(message: String?) {
        post(NotificationPluginController.ShowNotificationEvent(message))
        post(DetachFragmentEvent(getFragmentClass(view)))
    }

    fun onPackagesOffersLoaded(offers: SxDnPackagesOffers?) {
        findOfferedPackage(offers)?.let {
            updateUI(it)
            trackIfNotValid(it)
        } ?: onPackagesOffersLoadFailed(resources.getString(R.string.package_offer_not_exist_text))
    }

    /**
     * legalInfo is set as a side effect even when no item matches. Prepaid offers are searched
     * first, and savings only when prepaid is null or has no match.
     */
    fun findOfferedPackage(offers: SxDnPackagesOffers?): SxDnPackagesOfferItem? {
        legalInfo = offers?.detailsText
        return (offers?.prepaid?.let { searchForPackage(it) }) ?: offers?.savings?.let { searchForPackage(it) }
    }

    /**
     * Reading computedSelectedPackageId throws NullPointerException if neither selectedPackage nor
     * selectedPackageId is set.
     */
    fun searchForPackage(packagesOffer: SxDnPackagesOffer?) = packagesOffer?.items?.firstOrNull { it.id == computedSelectedPackageId }?.apply { description }

    fun trackIfNotValid(offeredPackage: SxDnPackagesOfferItem) {
        if (isValid(offeredPackage)) return

        // Example: id "P1" and message "Not bookable" give the label "P1 - Not bookable".
        val label = "${offeredPackage.id} - ${offeredPackage.bookingNotAvailableMessage}"
        val event = AnalyticsEventTrackingEvent(PACKAGE_OFFER_DETAILS_ACTION, PACKAGE_OFFER_NOT_VALID_ERROR_LABEL, label)
        post(event)
    }

    /**
     * An item is valid when at least one account type may book it; this also decides whether the
     * GTC row is visible.
     */
    fun isValid(offeredPackage: SxDnPackagesOfferItem): Boolean {
        return offeredPackage.canBookForBusiness || offeredPackage.canBookForPrivate
    }

    fun updateUI(offeredPackage: SxDnPackagesOfferItem) {
        this.offeredPackage = offeredPackage

        view?.run {
            offeredPackage.run {
                setNonBlockingLoading(false)
                setStickyActionsVisibility(true)
                setGtcLinkText(acceptGtcText, offerGtcText, gtcLinkEvents)
                setGtcVisibility(isValid(offeredPackage))
                // The formatted name falls back to the plain name when it is null.
                setTitles(name, nameFormatted ?: name)
                setListItems(BuyPackagesListItemFactory.createListItems(offeredPackage, selectedAccountType!!, legalInfo, accountSwitchListener, { onShowLegalInfo() }, { onHideLegalInfo() }))
            }
        }

    }

    fun onGtcAcceptCheckBox(checked: Boolean) {
        // The buy button is enabled only while the GTC box is checked.
        view?.setBuyPackageEnabled(checked)
    }

    fun onBuyPackageButtonClicked() {
        buyPackageErrorMessage = null
        if (view == null) return

        post(BuyPackageDoRunEvent(selectedAccountType!!, offeredPackage!!.id!!))
        post(AnalyticsEventTrackingEvent(PACKAGE_OFFER_DETAILS_ACTION, BUY_PACKAGE_LABEL, buyPackageTrackingLabel))
    }

    fun onShowLegalInfo() {
        post(AnalyticsEventTrackingEvent(PACKAGE_OFFER_DETAILS_ACTION, PACKAGE_OFFER_SHOW_DETAILS_LABEL))
    }

    fun onHideLegalInfo() {
        post(AnalyticsEventTrackingEvent(PACKAGE_OFFER_DETAILS_ACTION, PACKAGE_OFFER_HIDE_DETAILS_LABEL))
    }

    /**
     * Example: selectedPackage with id "A" gives "A"; if it is null and selectedPackageId is "B",
     * the result is "B".
     */
    val computedSelectedPackageId: String
        get() = selectedPackage?.id ?: selectedPackageId ?: throw NullPointerException()

    /**
     * Example: "P1 - BUSINESS"; a missing value prints as "null".
     */
    val buyPackageTrackingLabel: String
        get() = "${offeredPackage?.id} - ${selectedAccountType}"

    fun getBuyPackageErrorLabel(message: String) = "${offeredPackage?.id} - ${message}"

    /**
     * Handles the same event that onBuyPackageButtonClicked posts, and switches the view into
     * blocking and button loading on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BuyPackageDoRunEvent) {
        view.startBlockingLoading()
        view.setBuyPackageLoading(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BuyPackageReturnedEvent) {
        val error = event.error
        if (error != null) {
            onBuyPackageFailed(event.error?.errorMessage)
        } else {
            // Without a payment token the purchase is taken as finished and the section closes;
            // with a token the screen stays open.
            onBuyPackageReturned(event.paymentToken == null)
        }
    }

    /**
     * The button is re-enabled so the user can retry, and the message is kept for the back-press
     * analytics.
     */
    fun onBuyPackageFailed(message: String?) {
        buyPackageErrorMessage = message
        view?.finishBlockingLoading(false)
        view?.setBuyPackageLoading(false)
        view?.setBuyPackageEnabled(true)
        post(NotificationPluginController.ShowNotificationEvent(message))
    }

    fun onBuyPackageReturned(closeSection: Boolean) {
        view?.finishBlockingLoading(closeSection)
        view?.setBuyPackageLoading(false)
        view?.setBuyPackageEnabled(true)

        if (closeSection) {
            closeSectionWithDelay()
        }
    }

    fun closeSectionWithDelay() {
        // The detach event is posted 800 ms later, while stop() runs at once.
        postDelayed(DetachFragmentEvent(getFragmentClass(view)), 800)
        stop()
    }

    /**
     * The view must be a Fragment, or the cast throws ClassCastException.
     */
    fun getFragmentClass(view: BuyPackageView?): Class<Fragment> = (view as Fragment).javaClass

    fun trackBuyPackagesProcessFinished() {
        val errorMessage = buyPackageErrorMessage
        if (errorMessage != null) {
            val event = AnalyticsEventTrackingEvent(PACKAGE_OFFER_DETAILS_ACTION, BUY_PACKAGE_PROCESS_FAILED_LABEL, getBuyPackageErrorLabel(errorMessage))
            post(event)
        } else {
            val event = AnalyticsEventTrackingEvent(PACKAGE_OFFER_DETAILS_ACTION, BUY_PACKAGE_PROCESS_IGNORED_LABEL, offeredPackage?.id)
            post(event)
        }
    }

    /**
     * The GTC phrase is put into the accept sentence as a format argument and is also passed on
     * its own to setGtcLinkText.
     */
    val acceptGtcText: String get() = resources.getString(R.string.package_offer_accept_gtc_text, offerGtcText)

    val offerGtcText: String get() = resources.getString(R.string.package_offer_gtc_text)

    /**
     * Each read builds a new list whose analytics label uses the current offeredPackage id.
     */
    val gtcLinkEvents: ArrayList<Any>
        get() = arrayListOf(
                ShowGTCSectionEvent(), AnalyticsEventTrackingEvent(PACKAGE_OFFER_DETAILS_ACTION, PACKAGE_OFFER_GTC_CLICK_LABEL, offeredPackage?.id)
        )

    companion object {
        const val PACKAGE_OFFER_DETAILS_ACTION = "PackageOfferDetails"
        const val BUY_PACKAGE_LABEL = "BuyPackageOfferClick"
        const val BUY_PACKAGE_PROCESS_FAILED_LABEL = "BuyPackageProcessFailed"
        const val BUY_PACKAGE_PROCESS_IGNORED_LABEL = "BuyPackageProcessIgnored"
        const val PACKAGE_OFFER_GTC_CLICK_LABEL = "GTCClick"
        const val PACKAGE_OFFER_NOT_VALID_ERROR_LABEL = "PaymentNotValidError"
        const val PACKAGE_OFFER_SHOW_DETAILS_LABEL = "ShowDetailsClick"
        const val PACKAGE_OFFER_HIDE_DETAILS_LABEL = "HideDetailsClick"
    }
}
