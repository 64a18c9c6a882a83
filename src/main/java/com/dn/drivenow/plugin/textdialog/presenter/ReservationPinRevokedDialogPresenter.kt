/*
 * Shows a revoked reservation PIN message taken from a ShowReservationPinResponseDialogEvent and
 * offers either a call to customer service or an acknowledgement. Both buttons call
 * closePinEntrySection and log analytics under the "PinEntry" category. Only the call button also
 * posts ShowCallCustomerServiceDialogEvent, which hands over to a further dialog.
 */
package com.dn.drivenow.plugin.textdialog.presenter

import android.os.Parcelable
import com.dn.drivenow.R
import com.dn.drivenow.analytics.util.AnalyticsHelper
import com.dn.drivenow.base.DnResources
import com.dn.drivenow.event.action.dialog.ShowCallCustomerServiceDialogEvent
import com.dn.drivenow.plugincontroller.action.dialog.ShowReservationPinResponseDialogEvent
import com.dn.drivenow.util.closePinEntrySection

class ReservationPinRevokedDialogPresenter(resources: DnResources) : TextDialogPresenterResourceBased(resources) {

    /**
     * getMainText reads this and throws UninitializedPropertyAccessException if setItem received
     * no ShowReservationPinResponseDialogEvent.
     */
    lateinit var event: ShowReservationPinResponseDialogEvent

    override fun getTitleResId(): Int {
        return R.string.dialog_reservation_pin_revoked_title_text
    }

    override fun getMainText(): String? {
        return event.message
    }

    override fun getPositiveTextResId(): Int {
        return R.string.dialog_reservation_pin_revoked_call_callcenter_action_text
    }

    override fun getNegativeTextResId(): Int {
        return R.string.dialog_reservation_pin_revoked_understood_action_text
    }

    override fun setItem(item: Parcelable) {
        if (item is ShowReservationPinResponseDialogEvent) {
            event = item
        }
    }

    override fun getViewTrackingName(): String {
        return "/dialog_reservation_pin_revoked"
    }

    override fun doPositiveAction() {
        // The PIN entry section is closed before the follow-up dialog event is posted, and the
        // analytics call comes last.
        closePinEntrySection()
        postEvent(ShowCallCustomerServiceDialogEvent("PinEntry"))
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("PinEntry", "PinRevokedCallServiceDialogOkClick")
    }

    override fun doNegativeAction() {
        closePinEntrySection()
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("PinEntry", "PinRevokedCallServiceDialogCancelClick")
    }

}
