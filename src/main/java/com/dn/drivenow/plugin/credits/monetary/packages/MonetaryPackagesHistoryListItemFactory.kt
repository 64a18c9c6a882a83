/*
 * Builds the flat row list for the monetary packages history screen, in a fixed order. The order
 * is a highlighted header with the current total, one row per current package carrying its
 * validity text, an expired header with its rows, and an expandable detail row. The current header
 * is added even when there are no current packages, while the expired section and the detail row
 * are skipped when empty. Validity text is one of four cases: unlimited, a formatted end date,
 * expiring today, or a count of days left.
 */
package com.dn.drivenow.plugin.credits.monetary.packages

import android.text.TextUtils

import com.dn.drivenow.DnApplication
import com.dn.drivenow.R
import com.dn.drivenow.appkit.model.SxDnMonetaryItem
import com.dn.drivenow.appkit.model.SxDnMonetaryItems
import com.dn.drivenow.base.DnResources
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemCurrentPackageHistory
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemExpandableText
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemExpiredPackageHistory
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemPackagesHistoryHeader
import com.dn.drivenow.util.DateTimeUtils

object MonetaryPackagesHistoryListItemFactory{

	private fun createCurrentItem(item: SxDnMonetaryItem): GenericListItemCurrentPackageHistory {
		return GenericListItemCurrentPackageHistory(item.name, item.remainingAmount, item.totalAmount,
				getCurrentPackageValidityText(item), HashMap<Int, List<Any>>(), null, omitMenuSpace = true)
	}

	private fun getCurrentPackageValidityText(item: SxDnMonetaryItem): String {
		return getValidUntilText(item, R.string.packages_expiring_today_text, R.string.credits_left_text)
	}

	/**
	 * Looked up from the application on every access, not cached in the object.
	 */
	private val resources: DnResources
		get() = DnApplication.getResourceFactory()

	fun createListItems(packages: SxDnMonetaryItems, detailText: String?): List<GenericListItem> {
		val listItems = ArrayList<GenericListItem>()

		val currentHeaderText = resources.getString(R.string.monetarypackages_current_text)
		// Passing a total makes createHeader mark the right-hand text as shown; the expired header
		// below passes none.
		listItems.add(createHeader(currentHeaderText, packages.currentTotalAmount, highlighted = true))

		for (currentItem in packages.current) {
			listItems.add(createCurrentItem(currentItem))
		}

		// Skipping the header here avoids an empty expired section with only a title.
		if (!packages.expired.isEmpty()) {
			val expiredHeaderText = resources.getString(R.string.monetarypackages_expired_text)
			listItems.add(createHeader(expiredHeaderText))

			for (expiredItem in packages.expired) {
				listItems.add(createExpiredItem(expiredItem))
			}
		}

		// TextUtils.isEmpty is true for both null and "", so neither adds a detail row.
		if (!TextUtils.isEmpty(detailText)) {
			listItems.add(GenericListItemExpandableText(detailText, onShowAction = {}, onHideAction = {}))
		}

		return listItems
	}

	private fun createHeader(title: String, rightText: String? = null, highlighted: Boolean = false): GenericListItemPackagesHistoryHeader {
		// The third argument is true exactly when a right-hand text was given.
		return GenericListItemPackagesHistoryHeader(title, rightText, rightText != null, highlighted)
	}

	private fun createExpiredItem(item: SxDnMonetaryItem): GenericListItemExpiredPackageHistory {
		return GenericListItemExpiredPackageHistory(item.name, item.remainingAmount, item.totalAmount)
	}

	/**
	 * With no remaining days, the end date decides: none means unlimited, otherwise a valid-till
	 * date is shown. With 0 days the today message is returned. Otherwise, for example, 3 days
	 * builds "3 " plus the plural of day for 3, a space and the left message.
	 */
	private fun getValidUntilText(item: SxDnMonetaryItem, todayMessage: Int, leftMessage: Int): String {
		val remainingDays = item.remainingDays
		if (remainingDays == null) {
			return when (item.endDate) {
				null -> resources.getString(R.string.credits_validity_unlimited_text)
				else -> resources.getString(R.string.packages_validity_valid_till_text,
						DateTimeUtils.formattedDayMonthYear(item.endDate!!))
			}
		}

		if (remainingDays == 0) {
			return resources.getString(todayMessage)
		}

		return item.remainingDays.toString() + " " + resources.getQuantityString(R.plurals.word_day, item.remainingDays as Int) + " " + resources.getString(leftMessage)
	}
}
