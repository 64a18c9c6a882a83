/*
 * Loads the packages of one account type over the event bus and feeds the rows built by the list
 * item factory to the view. start refreshes the action button, then either reuses the cached
 * packages or shows non-blocking loading and posts an update request. The reply event either
 * detaches the fragment and shows a notification on error, or caches the result and renders it.
 */
package com.dn.drivenow.plugin.credits.monetary.packages

import com.dn.drivenow.DnApplication
import com.dn.drivenow.appkit.model.SxDnAccountType
import com.dn.drivenow.appkit.model.SxDnMonetaryItems
import com.dn.drivenow.event.AnalyticsEventTrackingEvent
import com.dn.drivenow.event.MonetaryPackagesHistoryDoUpdateEvent
import com.dn.drivenow.event.MonetaryPackagesHistoryReturnedEvent
import com.dn.drivenow.plugin.base.CollapsibleToolbarPresenter
import com.dn.drivenow.plugincontroller.NotificationPluginController
import com.dn.drivenow.plugincontroller.action.ShowBuyPackageOffersEvent
import com.dn.drivenow.util.isMigrating
import com.draledor.common.eventbus.event.DetachFragmentEvent

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MonetaryPackagesHistoryPresenter(private val accountType: SxDnAccountType) : CollapsibleToolbarPresenter<MonetaryPackagesHistoryView>() {

	/**
	 * Cache kept across views; null makes start request a load.
	 */
	var packages: SxDnMonetaryItems? = null

	private fun hasPackages(packages: SxDnMonetaryItems?): Boolean {
		// Null counts as having none; one non-empty list, current or expired, is enough.
		return packages != null && (!packages.current.isEmpty() || !packages.expired.isEmpty())
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onEvent(event: MonetaryPackagesHistoryReturnedEvent) {
		// Cleared before the error check so both reply paths hide the loader.
		view.setNonBlockingLoading(false)

		val error = event.error
		if (error != null) {
			post(DetachFragmentEvent(MonetaryPackageHistoryFragment::class.java))
			post(NotificationPluginController.ShowNotificationEvent(error.errorMessage))
			return
		}

		// Stored before rendering so a later start can render it again without reloading.
		packages = event.result
		setListItems(packages!!)
	}

	fun loadPackages() {
		view.setNonBlockingLoading(true)
		post(MonetaryPackagesHistoryDoUpdateEvent(accountType))
	}

	fun onBuyPackageClicked() {
		post(ShowBuyPackageOffersEvent(accountType))
		post(AnalyticsEventTrackingEvent("Packages", "BuyPackageClick", accountType.toString()))
	}

	fun onDestroy() {
		view = null
	}

	internal fun setListItems(packages: SxDnMonetaryItems) {
		view.setStickyActionsVisibility(true)
		// Empty state and content always take opposite visibility.
		view.setEmptyStateVisibility(!hasPackages(packages))
		view.setPackagesContentVisibility(hasPackages(packages))
		view.setListItems(MonetaryPackagesHistoryListItemFactory.createListItems(packages, packages.detailsText))
	}

	internal fun updateActionButton() {
		view.updateActionButton(isActionButtonEnabled(), isActionButtonVisible())
	}

	internal fun isActionButtonEnabled(): Boolean {
		// A missing user or feature set counts as not enabled.
		return isActionButtonVisible() && (DnApplication.getUser_2()?.additionalFeatures?.hasPackages ?: false)
	}

	internal fun isActionButtonVisible(): Boolean {
		return !DnApplication.getUser_2().isMigrating()
	}

	override fun start(view: MonetaryPackagesHistoryView) {
		super.start(view)
		updateActionButton()
		if (packages != null) {
			setListItems(packages!!)
		} else {
			loadPackages()
		}
	}
}
