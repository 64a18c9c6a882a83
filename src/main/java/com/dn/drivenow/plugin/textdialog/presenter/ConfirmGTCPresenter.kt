/*
 * Drives a three-button dialog asking the user to accept GTC. setItem stores a
 * ConfirmGtcDialogPayload that supplies the body text, the car and the account type. Accepting
 * posts a ReservationRequestDoUpdateEvent that marks GTC as confirmed, the neutral button posts
 * ShowGTCSectionEvent, and cancelling only logs analytics.
 */
package com.dn.drivenow.plugin.textdialog.presenter

import android.os.Parcelable
import com.dn.drivenow.R
import com.dn.drivenow.analytics.util.AnalyticsHelper
import com.dn.drivenow.appkit.model.ReservationRequestConfirmations
import com.dn.drivenow.base.DnResources
import com.dn.drivenow.event.ReservationRequestDoUpdateEvent
import com.dn.drivenow.event.action.ShowGTCSectionEvent
import com.dn.drivenow.model.ConfirmGtcDialogPayload

class ConfirmGTCPresenter(resources: DnResources) : TextDialogPresenterResourceBased(resources) {

    var payload: ConfirmGtcDialogPayload? = null

    override fun getTitleResId(): Int {
        return R.string.dialog_accept_gtc_title_text
    }

    override fun getMainText(): String? {
        // This is null while no payload has been set.
        return payload?.message
    }

    override fun getPositiveTextResId(): Int {
        return R.string.word_accept
    }

    override fun getNegativeTextResId(): Int {
        return R.string.word_cancel
    }

    override fun getNeutralTextResId(): Int {
        return R.string.dialog_accept_gtc_action_show
    }

    override fun setItem(item: Parcelable) {
        if (item is ConfirmGtcDialogPayload) {
            payload = item
        }
    }

    override fun getViewTrackingName(): String {
        return "/dialog_accept_gtc"
    }

    override fun doPositiveAction() {
        // Without a payload nothing happens, not even the analytics call.
        if (payload != null) {
            AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("Dialog", "AcceptGTCDialogAcceptClick")
            // The confirmations object is built with only isGTCConfirmed set to true.
            postEvent(ReservationRequestDoUpdateEvent(ReservationRequestConfirmations.Builder().isGTCConfirmed(true).build()))
        }
    }

    override fun doNeutralAction() {
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("Dialog", "AcceptGTCDialogShowGTCClick")
        // This is posted even without a payload, in which case both car and accountType are null.
        postEvent(ShowGTCSectionEvent(payload?.car, payload?.accountType))
    }

    override fun doNegativeAction() {
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("Dialog", "AcceptGTCDialogCancelClick")
    }

}
