/*
 * Runs the minutes-packages history screen for one account type, talking to the rest of the app
 * only through event-bus posts and subscriptions. On start it renders the cached history if there
 * is one, or posts a load request and shows a loading state until a
 * MinutesPackagesHistoryUpdatedEvent arrives. Rendering goes through
 * MinutesPackagesHistoryListItemFactory, with the cached history and the id of the package being
 * cancelled as shared state. A cancel request first re-renders with that package selected; the
 * reply then marks it cancelled on success, clears the selection and re-renders.
 */
package com.dn.drivenow.plugin.credits.minutes.packages.history

import androidx.fragment.app.Fragment

import com.dn.drivenow.DnApplication
import com.dn.drivenow.R
import com.dn.drivenow.appkit.model.SxDnAccountType
import com.dn.drivenow.appkit.model.crm.credits.SxDnCurrentPackageHistory
import com.dn.drivenow.appkit.model.crm.credits.SxDnPackageHistory
import com.dn.drivenow.appkit.model.crm.credits.SxDnPackagesHistory
import com.dn.drivenow.event.AnalyticsEventTrackingEvent
import com.dn.drivenow.plugin.base.CollapsibleToolbarPresenter
import com.dn.drivenow.plugincontroller.BuyPackageReturnedEvent
import com.dn.drivenow.plugincontroller.CancelPackageRequestedEvent
import com.dn.drivenow.plugincontroller.CancelPackageReturnedEvent
import com.dn.drivenow.plugincontroller.MinutesPackagesHistoryDoUpdateEvent
import com.dn.drivenow.plugincontroller.MinutesPackagesHistoryUpdatedEvent
import com.dn.drivenow.plugincontroller.NotificationPluginController.ShowNotificationEvent
import com.dn.drivenow.plugincontroller.action.ShowBuyPackageOffersEvent
import com.dn.drivenow.util.isMigrating
import com.draledor.common.eventbus.event.DetachFragmentEvent

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode.MAIN

class MinutesPackagesHistoryPresenter : CollapsibleToolbarPresenter<MinutesPackagesHistoryView>() {
    /**
     * Must be set before start or any handler runs, because nearly every method reads it and
     * lateinit access throws otherwise.
     */
    lateinit var accountType: SxDnAccountType

    /**
     * Cached history that outlives the view, so a later start can render it without a new request.
     */
    var packages: SxDnPackagesHistory? = null
    /**
     * Non-null only while a cancel request for this package id is pending.
     */
    private var cancelingPackageId: String? = null

    override fun start(view: MinutesPackagesHistoryView) {
        super.start(view)
        initPackages()
        updateActionButton()
    }

    fun getFragmentClass(view: MinutesPackagesHistoryView?): Class<Fragment> = (view as Fragment).javaClass

    fun initPackages() {
        // setContent returns Unit, which is non-null, so the elvis branch runs only when packages
        // is null.
        packages?.let(this::setContent) ?: loadPackages()
    }

    fun loadPackages() {
        view.apply {
            // Both are reversed by setContent once a result arrives.
            setNonBlockingLoading(true)
            setStickyActionsVisibility(false)
        }
        post(MinutesPackagesHistoryDoUpdateEvent(accountType))
    }

    fun onBuyPackageClicked() {
        post(ShowBuyPackageOffersEvent(accountType))
        post(AnalyticsEventTrackingEvent("Packages", "BuyPackageClick", accountType.toString()))
    }

    fun onShowLegalInfo() =
            post(AnalyticsEventTrackingEvent("Packages", "PackagesShowDetailsClick"))

    fun onHideLegalInfo() =
            post(AnalyticsEventTrackingEvent("Packages", "PackagesHideDetailsClick"))

    @Subscribe
    fun onEvent(event: BuyPackageReturnedEvent) {
        // Unlike loadPackages, a successful purchase reloads without showing the loading state.
        if (!event.isSuccess) return

        post(MinutesPackagesHistoryDoUpdateEvent(accountType))
    }

    @Subscribe(threadMode = MAIN)
    fun onEvent(event: MinutesPackagesHistoryUpdatedEvent) {
        // On error the screen's fragment is detached and any cached history is left as it was.
        if (event.error != null) {
            post(ShowNotificationEvent(event.error.errorMessage))
            view?.let { post(DetachFragmentEvent(getFragmentClass(it))) }
            return
        }

        // Stored before the view check so that a result arriving with no view is still rendered by
        // initPackages on the next start.
        packages = event.packages

        if (view == null) return

        setContent(packages)
    }

    fun onDestroyView() {
        view = null
    }

    @Subscribe(threadMode = MAIN)
    fun onEvent(event: CancelPackageRequestedEvent) {
        cancelingPackageId = event.packageId
        // Re-renders from the cache so the pending package shows as selected, without a reload.
        refreshPackages()
    }

    @Subscribe(threadMode = MAIN)
    fun onEvent(event: CancelPackageReturnedEvent) {
        // Must run before cancelingPackageId is cleared, because setPackageIsCanceled looks the
        // package up by that id.
        if (event.error == null) setPackageIsCanceled()
        cancelingPackageId = null
        refreshPackages()
        if (event.error != null) {
            post(ShowNotificationEvent(DnApplication.getResourceFactory().getString(R.string.packages_cancel_package_error_description_text)))
        }
    }

    fun setPackageIsCanceled() {
        // Changes the cached entry in place; if nothing is loaded or no id matches, nothing
        // changes.
        val removedPackage: SxDnCurrentPackageHistory? = packages?.current?.find { it.id == cancelingPackageId }
        removedPackage?.run {
            cancellable = false
            state = SxDnPackageHistory.SubscriptionState.CANCELED
        }
    }

    fun refreshPackages() {
        // Does nothing until a history has been loaded.
        packages?.run {
            view.setListItems(MinutesPackagesHistoryListItemFactory.createListItems(
                packages = this,
                accountType = accountType,
                selectedPackageId = cancelingPackageId,
                expandableInfoText = detailsText,
                showBuyAction = isActionButtonEnabled(),
                onShowLegalInfo = { onShowLegalInfo() },
                onHideLegalInfo = { onHideLegalInfo() }))
        }
    }

    fun setContent(history: SxDnPackagesHistory?) {
        // New content drops any pending cancel selection.
        cancelingPackageId = null
        view.setNonBlockingLoading(false)
        view.setStickyActionsVisibility(true)

        // For example, a history with no current packages and one expired one is not empty, so the
        // list is shown.
        val isEmpty = isEmptyOrNull(history)
        setEmptyState(isEmpty)

        if (isEmpty) return

        // history cannot be null here, because isEmptyOrNull returned false.
        view.setListItems(MinutesPackagesHistoryListItemFactory.createListItems(
            packages = history!!,
            accountType = accountType,
            selectedPackageId = null,
            expandableInfoText = history.detailsText,
            showBuyAction = isActionButtonEnabled(),
            onShowLegalInfo = { onShowLegalInfo() },
            onHideLegalInfo = { onHideLegalInfo() }))
    }

    fun setEmptyState(empty: Boolean) {
        view.setPackagesEmptyStateVisibility(empty)
        view.setPackagesContentVisibility(!empty)
        if (empty) trackEmptyState()
    }

    fun isEmptyOrNull(history: SxDnPackagesHistory?): Boolean {
        return history == null || (history.current.isEmpty() && history.expired.isEmpty())
    }

    fun trackEmptyState() {
        post(AnalyticsEventTrackingEvent("Packages", "PackagesEmptyStateShow", accountType.toString()))
    }

    fun isActionButtonVisible(): Boolean = !DnApplication.getUser_2().isMigrating()

    fun isActionButtonEnabled(): Boolean =
        isActionButtonVisible() &&
        DnApplication.getUser_2()?.additionalFeatures?.hasPackages == true

    fun updateActionButton() {
        view.updateActionButton(isActionButtonEnabled(), isActionButtonVisible())
    }
}
