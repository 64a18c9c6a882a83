/*
 * Builds the rows of one account section in the menu: a header, then the account's items, each
 * turned into a row with an icon and a list of events to fire on click. The header carries an
 * AccountSelectedEvent. Each item row carries a show event plus a menu analytics event. The items
 * part is padded or trimmed so it always has two or three rows.
 */
package com.dn.drivenow.plugin.menu.accounts

import com.dn.drivenow.DnApplication
import com.dn.drivenow.R
import com.dn.drivenow.appkit.model.SxDnAccountType
import com.dn.drivenow.appkit.model.crm.user.SxDnAccountItem
import com.dn.drivenow.appkit.model.crm.user.SxDnCrmUser
import com.dn.drivenow.base.DnResources
import com.dn.drivenow.event.AnalyticsEventTrackingEvent
import com.dn.drivenow.event.action.ShowBonusMinutesEvent
import com.dn.drivenow.event.action.ShowLastTripsEvent
import com.dn.drivenow.event.action.ShowMonetaryCreditsOverviewEvent
import com.dn.drivenow.event.sticky.AccountSelectedEvent
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemAccountHeader
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemAccountItem
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemEmptySpace
import com.dn.drivenow.plugincontroller.action.ShowMinutesCreditsOverviewEvent
import com.dn.drivenow.plugincontroller.action.ShowPackageHistoryEvent

object MainMenuAccountsListItemFactory {

	fun createListItems(
		user: SxDnCrmUser,
		accountType: SxDnAccountType
	): List<GenericListItem> {

		// The when has no else and is still exhaustive, so PRIVATE and BUSINESS are the only
		// account types.
		val accountItems = when (accountType) {
			SxDnAccountType.PRIVATE -> user.accounts.privateAccount
			SxDnAccountType.BUSINESS -> user.accounts.businessAccount
		}

		val listItems = mutableListOf<GenericListItem>()
		listItems += GenericListItemAccountHeader(
			getAccountTitleText(user, accountType),
			AccountSelectedEvent(
				accountType
			)
		)
		listItems += wrapAccountItems(
			accountItems,
			accountType
		)
		return listItems
	}


	fun wrapAccountItems(
		accountItems: List<SxDnAccountItem>?,
		type: SxDnAccountType
	): MutableList<GenericListItem> {

		// Items with a null type are dropped, and a null list gives an empty list before padding.
		// For example, four items where one has a null type keep three rows, one item gets one
		// empty spacer, and a null list becomes two spacers.
		val listItems = accountItems?.filter { it.type != null }?.map {
			GenericListItemAccountItem(
				it.name,
				it.details,
				iconResId = getAccountItemIcon(it.type),
				selectionEvents = getAccountItemClickEvent(it.type, type)
			)
		}?.toMutableList<GenericListItem>() ?: mutableListOf()

		// the account section always shows between two and three rows
		while (listItems.size < 2) listItems += GenericListItemEmptySpace()
		// Extra rows are cut from the end, so five typed items keep only the first three.
		while (listItems.size > 3) listItems.removeAt(listItems.lastIndex)

		return listItems
	}


	/**
	 * Any other type, including null, yields null, so such a row has no events to post.
	 */
	fun getAccountItemClickEvent(type: SxDnAccountItem.Type?, accountType: SxDnAccountType) =
		when (type) {
			SxDnAccountItem.Type.LAST_TRIPS -> listOf(
				ShowLastTripsEvent(
					accountType
				),
				newMenuAnalyticsEvent("LastTripsClick", accountType)
			)
			SxDnAccountItem.Type.BONUS_MINUTES -> listOf(
				ShowBonusMinutesEvent(
					accountType
				),
				newMenuAnalyticsEvent("BonusMinutesClick", accountType)
			)
			SxDnAccountItem.Type.MINUTES_CREDITS -> listOf(
				ShowMinutesCreditsOverviewEvent(
					accountType
				),
				newMenuAnalyticsEvent(
					"MinutesCreditsClick",
					accountType
				)
			)
			SxDnAccountItem.Type.PACKAGES -> listOf(
				ShowPackageHistoryEvent(
					accountType
				),
				newMenuAnalyticsEvent("PackagesClick", accountType)
			)
			SxDnAccountItem.Type.MONETARY_CREDITS -> listOf(
				ShowMonetaryCreditsOverviewEvent(
					accountType
				),
				newMenuAnalyticsEvent(
					"MonetaryCreditsClick",
					accountType
				)
			)
			else -> null
		}


	/**
	 * Unmatched types give 0 as the icon resource.
	 */
	fun getAccountItemIcon(type: SxDnAccountItem.Type?) =
		when (type) {
			SxDnAccountItem.Type.LAST_TRIPS -> R.drawable.ic_menu_last_trips
			SxDnAccountItem.Type.BONUS_MINUTES -> R.drawable.ic_menu_bonus_minutes
			SxDnAccountItem.Type.MINUTES_CREDITS -> R.drawable.ic_menu_customer_area_credit
			SxDnAccountItem.Type.PACKAGES -> R.drawable.ic_menu_account_packages
			SxDnAccountItem.Type.MONETARY_CREDITS -> R.drawable.ic_voucher_white
			else -> 0
		}


	fun getAccountTitleText(user: SxDnCrmUser, type: SxDnAccountType) =
		when (type) {
			// The private section is titled as the private account only when the user also has a
			// business account; otherwise it gets the balance overview title.
			SxDnAccountType.PRIVATE -> if (user.hasBusinessAccount())
				resources.getString(R.string.menu_private_account_text)
			else
				resources.getString(R.string.menu_balance_overview_text)
			SxDnAccountType.BUSINESS -> resources.getString(R.string.menu_business_account_text)
		}


	/**
	 * The category is always Menu, and the label is the account type's toString.
	 */
	fun newMenuAnalyticsEvent(eventName: String, type: SxDnAccountType) =
		AnalyticsEventTrackingEvent(
			"Menu",
			eventName,
			type.toString()
		)


	/**
	 * Fetched from the application on every access rather than stored.
	 */
	val resources: DnResources
		get() = DnApplication.getResourceFactory()
}
