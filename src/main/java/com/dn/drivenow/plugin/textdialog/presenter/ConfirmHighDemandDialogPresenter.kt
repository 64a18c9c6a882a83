/*
 * Presents a high-demand confirmation before reserving. setItem stores the
 * ShowConfirmHighDemandDialogEvent, and when that event carries an error message, the message
 * replaces the default description. Reserving logs analytics and posts a
 * ReservationRequestDoUpdateEvent with isHighDemandConfirmed set to true, while cancelling only
 * logs.
 */
package com.dn.drivenow.plugin.textdialog.presenter

import android.os.Parcelable
import com.dn.drivenow.R
import com.dn.drivenow.analytics.util.AnalyticsHelper
import com.dn.drivenow.appkit.model.ReservationRequestConfirmations
import com.dn.drivenow.base.DnResources
import com.dn.drivenow.event.ReservationRequestDoUpdateEvent
import com.dn.drivenow.plugincontroller.action.dialog.ShowConfirmHighDemandDialogEvent

class ConfirmHighDemandDialogPresenter(resources: DnResources) : TextDialogPresenterResourceBased(resources) {

    /**
     * getMainText reads this, so setItem must first have received a
     * ShowConfirmHighDemandDialogEvent, or the read throws UninitializedPropertyAccessException.
     */
    lateinit var event: ShowConfirmHighDemandDialogEvent

    override fun getTitleResId(): Int {
        return R.string.dialog_confirm_high_demand_title_text
    }

    override fun getMainText(): String {
        // A null errorMessage falls back to the resource description, and any other value is shown
        // through toString.
        return if (event.error.errorMessage == null) {
            getStringResource(R.string.dialog_confirm_high_demand_description_text)
        } else {
            event.error.errorMessage.toString()
        }
    }

    override fun getPositiveTextResId(): Int {
        return R.string.dialog_reserve_action
    }

    override fun getNegativeTextResId(): Int {
        return R.string.word_cancel
    }

    override fun setItem(item: Parcelable) {
        // Other item types are ignored and leave event unchanged.
        if (item is ShowConfirmHighDemandDialogEvent) {
            event = item
        }
    }

    override fun getViewTrackingName(): String {
        return "/dialog_confirm_high_demand"
    }

    override fun doPositiveAction() {
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("Dialog", "ConfirmHighDemandDialogReserveClick")
        postEvent(ReservationRequestDoUpdateEvent(ReservationRequestConfirmations(isHighDemandConfirmed = true)))
    }

    override fun doNegativeAction() {
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("Dialog", "ConfirmHighDemandDialogCancelClick")
    }

}
