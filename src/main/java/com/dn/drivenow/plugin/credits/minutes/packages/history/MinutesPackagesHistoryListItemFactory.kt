/*
 * Turns a package history into list rows: a header with the summed remaining minutes, one row per
 * current package, then a header and rows for expired packages if there are any, and finally an
 * optional expandable text row. Each current row gets its texts from the formatting helpers below,
 * plus a map from drawer button ids to event lists; each list pairs an action event with an
 * analytics tracking event. The overflow menu is shown exactly when that map has at least one
 * entry. All strings come through the resources property. Nothing is stored between calls.
 */
package com.dn.drivenow.plugin.credits.minutes.packages.history

import android.text.TextUtils

import com.dn.drivenow.DnApplication
import com.dn.drivenow.R
import com.dn.drivenow.appkit.model.SxDnAccountType
import com.dn.drivenow.appkit.model.crm.credits.SxDnCurrentPackageHistory
import com.dn.drivenow.appkit.model.crm.credits.SxDnExpiredPackageHistory
import com.dn.drivenow.appkit.model.crm.credits.SxDnPackage
import com.dn.drivenow.appkit.model.crm.credits.SxDnPackageHistory
import com.dn.drivenow.appkit.model.crm.credits.SxDnPackagesHistory
import com.dn.drivenow.base.DnResources
import com.dn.drivenow.event.AnalyticsEventTrackingEvent
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemCurrentPackageHistory
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemExpandableText
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemExpiredPackageHistory
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemPackagesHistoryHeader
import com.dn.drivenow.plugincontroller.action.ShowBuyPackageEvent
import com.dn.drivenow.plugincontroller.action.ShowBuyPackageOffersEvent
import com.dn.drivenow.plugincontroller.action.dialog.ShowConfirmCancelPackageDialogEvent
import com.dn.drivenow.util.DateTimeUtils

object MinutesPackagesHistoryListItemFactory {

    /**
     * minutesText stays null when minutesCount is left out, so the expired-section header shows
     * only its title, while the current-section header always gets a count, even 0.
     */
    fun createHeader(title: String?, minutesCount: Int? = null): GenericListItemPackagesHistoryHeader = GenericListItemPackagesHistoryHeader(
            titleText = title,
            minutesText = minutesCount?.let { resources.getString(R.string.credits_minutes_count_text, minutesCount) }
    )

    /**
     * isLoading is true only for the row whose id equals selectedPackageId, so a single pending
     * action can show a spinner on its own package.
     */
    fun createCurrentItem(currentPackage: SxDnCurrentPackageHistory, accountType: SxDnAccountType, selectedPackageId: String?, showBuyrAction: Boolean): GenericListItemCurrentPackageHistory {
        return GenericListItemCurrentPackageHistory(
                titleText = currentPackage.name,
                remainingText = getRemainingMinutesText(currentPackage),
                totalText = getTotalMinutesText(currentPackage),
                validityText = getCurrentPackageValidityText(currentPackage),
                overflowActionEvents = getCurrentPackageEvents(currentPackage, accountType, showBuyrAction),
                overflowClickEvent = getOverflowClickEvent(currentPackage, accountType),
                isMenuVisible = shouldShowOverflowMenu(currentPackage, showBuyrAction),
                isLoading = currentPackage.id == selectedPackageId
        )
    }

    /**
     * Expired rows carry no actions or loading flag, and their validityText is always null because
     * getExpiredPackageValidityText returns null.
     */
    fun createExpiredItem(expiredPackage: SxDnExpiredPackageHistory): GenericListItemExpiredPackageHistory = GenericListItemExpiredPackageHistory(
            titleText = expiredPackage.name,
            remainingText = getRemainingMinutesText(expiredPackage),
            totalText = getTotalMinutesText(expiredPackage),
            validityText = getExpiredPackageValidityText(expiredPackage)
    )

    fun createListItems(
        packages: SxDnPackagesHistory,
        accountType: SxDnAccountType,
        selectedPackageId: String?,
        expandableInfoText: String?,
        showBuyAction: Boolean,
        onShowLegalInfo: () -> Unit,
        onHideLegalInfo: () -> Unit
    ): List<GenericListItem> {
        // Rows are added in display order: current header, current packages, expired header and
        // rows, then the info text.
        val items = mutableListOf<GenericListItem>()

        val currentPackagesTitle = resources.getString(R.string.packages_current_text)
        // Pending packages don't count towards the minutes left
        val minutesLeftSum = if (packages.current != null) {
            // For example, current packages RUNNING with 30 minutes, RUNNING with null, and
            // PENDING with 50 give 30 + 0 = 30. The PENDING package is skipped and null counts as
            // 0.
            packages.current
                    .filterNot { it.state == SxDnPackageHistory.SubscriptionState.PENDING }
                    .sumBy { it.remainingMinutes ?: 0 }
        } else {
            0
        }
        // The current header is added even when there are no current packages, and then it shows 0
        // minutes.
        items.add(createHeader(currentPackagesTitle, minutesLeftSum))
        packages.current.forEach {
            items.add(createCurrentItem(it, accountType, selectedPackageId, showBuyAction))
        }

        // With no expired packages the whole expired section, header included, is left out.
        if (packages.expired.isNotEmpty()) {
            val expiredPackagesTitle = resources.getString(R.string.packages_expired_text)
            items.add(createHeader(expiredPackagesTitle))
            packages.expired.forEach {
                items.add(createExpiredItem(it))
            }
        }

        // TextUtils.isEmpty is true for both null and "", so the !! below is only reached with a
        // non-empty string.
        if (TextUtils.isEmpty(expandableInfoText).not()) {
            items.add(GenericListItemExpandableText(
                    content = expandableInfoText!!,
                    onShowAction = onShowLegalInfo,
                    onHideAction = onHideLegalInfo
            ))
        }

        return items
    }

    fun getExpiredPackageValidityText(expiredPackage: SxDnExpiredPackageHistory): String? {
        return null
    }

    /**
     * Keys are drawer button view ids. In each list the action event comes first and its tracking
     * event second. PREPAID gets only the buy button, and only when showBuyAction is set. SAVINGS
     * puts change on button_1 and cancel on button_2. For example, a changeable, non-cancellable
     * savings package with showBuyAction true yields only the button_1 entry.
     */
    fun getCurrentPackageEvents(currentPackage: SxDnCurrentPackageHistory, accountType: SxDnAccountType, showBuyAction: Boolean): Map<Int, List<Any>> {
        val eventsMap: HashMap<Int, List<Any>> = hashMapOf()
        when (currentPackage.category) {
            SxDnPackage.Category.PREPAID -> {
                if (showBuyAction) {
                    eventsMap[R.id.item_package_current_history_drawer_action_button] = arrayListOf(
                            ShowBuyPackageEvent(currentPackage, currentPackage.id, account = accountType),
                            getOverflowMenuTrackingEvent(currentPackage, accountType, "ActionBuyNewClick")
                    )
                }
            }
            SxDnPackage.Category.SAVINGS -> {
                if (currentPackage.changeable) {
                    eventsMap[R.id.item_package_current_history_drawer_action_button_1] = arrayListOf(
                            ShowBuyPackageOffersEvent(accountType),
                            getOverflowMenuTrackingEvent(currentPackage, accountType, "ActionChangeClick")
                    )
                }
                if (currentPackage.cancellable) {
                    eventsMap[R.id.item_package_current_history_drawer_action_button_2] = arrayListOf(
                            ShowConfirmCancelPackageDialogEvent(accountType, currentPackage.id),
                            getOverflowMenuTrackingEvent(currentPackage, accountType, "ActionCancelClick")
                    )
                }
                // The buy entry is offered to a savings package only when it can be neither
                // changed nor cancelled, and it uses the same button id as the prepaid buy action.
                if (!currentPackage.changeable && !currentPackage.cancellable && showBuyAction) {
                    eventsMap[R.id.item_package_current_history_drawer_action_button] = arrayListOf(
                            ShowBuyPackageEvent(currentPackage, currentPackage.id, account = accountType),
                            getOverflowMenuTrackingEvent(currentPackage, accountType, "ActionBuyNewClick")
                    )
                }
            }
            else -> Unit
        }

        return eventsMap
    }

    /**
     * A prepaid package counts down to expiry. A running savings package counts down to renewal
     * and a changed one to the change. A pending one shows its start date and a canceled one its
     * end date. Any other savings state gives null.
     */
    fun getCurrentPackageValidityText(currentPackage: SxDnCurrentPackageHistory): String? {
        val packageCategory = currentPackage.category
        return when (packageCategory) {
            SxDnPackage.Category.PREPAID -> {
                getValidUntilText(currentPackage, R.string.packages_expiring_today_text, R.string.credits_left_text)
            }
            SxDnPackage.Category.SAVINGS -> {
                when (currentPackage.state) {
                    SxDnPackageHistory.SubscriptionState.RUNNING -> getValidUntilText(currentPackage, R.string.packages_renewal_today_text, R.string.packages_left_until_renewal_text)
                    SxDnPackageHistory.SubscriptionState.PENDING -> resources.getString(R.string.packages_validity_valid_on_text, DateTimeUtils.formattedDayMonthYear(currentPackage.startDate))
                    SxDnPackageHistory.SubscriptionState.CANCELED -> resources.getString(R.string.packages_canceled_expires_on_text, DateTimeUtils.formattedDayMonthYear(currentPackage.endDate))
                    SxDnPackageHistory.SubscriptionState.CHANGED -> getValidUntilText(currentPackage, R.string.packages_expiring_today_text, R.string.packages_left_until_change_text)
                    else -> null
                }
            }
        }
    }

    /**
     * Checks run in order: both values null gives the unlimited text, and null days with an end
     * date give the formatted valid-till date. Zero days gives todayText. Otherwise, for example
     * with remainingDays 3, the result is "3", the plural form for 3 days, then the leftUntilText
     * string. The !! is reached only after the null cases are handled.
     */
    fun getValidUntilText(currentPackage: SxDnPackageHistory, todayText: Int, leftUntilText: Int):  String {
        return when {
            currentPackage.remainingDays == null && currentPackage.endDate == null -> resources.getString(R.string.credits_validity_unlimited_text)
            currentPackage.remainingDays == null -> resources.getString(R.string.packages_validity_valid_till_text, DateTimeUtils.formattedDayMonthYear(currentPackage.endDate))
            currentPackage.remainingDays == 0 -> resources.getString(todayText)
            else -> "${currentPackage.remainingDays} ${resources.getQuantityString(R.plurals.word_day, currentPackage.remainingDays!!)} ${resources.getString(leftUntilText)}"
        }
    }

    /**
     * Tracking event for opening the overflow menu itself, with action "MoreActionsClick".
     */
    fun getOverflowClickEvent(currentPackage: SxDnCurrentPackageHistory, accountType: SxDnAccountType): Any = getOverflowMenuTrackingEvent(currentPackage, accountType, "MoreActionsClick")

    /**
     * The label joins the package id and accountType's string form with a hyphen. All events here
     * use the "Packages" category.
     */
    fun getOverflowMenuTrackingEvent(currentPackage: SxDnCurrentPackageHistory, accountType: SxDnAccountType, action: String): Any = AnalyticsEventTrackingEvent(category = "Packages", action = action, label = "${currentPackage.id}-$accountType")

    /**
     * totalMinutes is passed to the format string as is, so every row shows a total, unlike the
     * remaining text.
     */
    fun getTotalMinutesText(packageHistory: SxDnPackageHistory): String = resources.getString(R.string.credits_minutes_count_text, packageHistory.totalMinutes)

    /**
     * Returns null when remainingMinutes is null instead of formatting 0.
     */
    fun getRemainingMinutesText(packageHistory: SxDnPackageHistory) = packageHistory.remainingMinutes?.let { resources.getString(R.string.credits_minutes_count_text, it) }

    /**
     * Matches getCurrentPackageEvents: for the same inputs this is true exactly when that map is
     * non-empty, so a visible menu never opens with no entries.
     */
    fun shouldShowOverflowMenu(currentPackage: SxDnCurrentPackageHistory, showBuyAction: Boolean): Boolean {
        return when (currentPackage.category) {
            SxDnPackage.Category.PREPAID -> showBuyAction
            SxDnPackage.Category.SAVINGS -> showBuyAction || currentPackage.changeable || currentPackage.cancellable
        }
    }

    /**
     * A getter with no backing field, so the resource factory is fetched from DnApplication on
     * every access.
     */
    val resources: DnResources get() = DnApplication.getResourceFactory()
}
