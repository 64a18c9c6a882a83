/*
 * Sends analytics events under the category passed in: one when the sheet's action button is
 * clicked, and one naming the chosen account type when the selected item's event is a reservation
 * request. Any other event object sends nothing.
 */
package com.dn.drivenow.plugin.actionsheetdialog.accounttype

import com.dn.drivenow.analytics.util.AnalyticsHelper
import com.dn.drivenow.event.ReservationRequestDoRunEvent
import com.dn.drivenow.tracking.ActionSheetDialogTracking

class AccountTypeSwitchBeforeReservationTracking(private val category: String) : ActionSheetDialogTracking {
    override fun actionButtonClick() {
        AnalyticsHelper.trackSimpleAnalyticsEvent(category, "AccountTypeSelectDismiss")
    }

    override fun selectedItemClick(eventObject: Any?) {
        if (eventObject is ReservationRequestDoRunEvent) {
            AnalyticsHelper.trackSimpleAnalyticsEvent(category, "AccountTypeSelect", eventObject.accountType.toString())
        }
    }
}
