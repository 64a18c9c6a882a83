/*
 * Supplies the title, text, button labels and button actions for the cancel packages payment
 * option dialog. The positive button first records an analytics event labelled with the city id,
 * then posts ReservationOptionsDoCancelPackagesEvent through TextDialogPresenter.postEvent. The
 * negative button does nothing. The title and button labels are returned as resource ids, but the
 * main text is resolved to a String here through getStringResource.
 */
package com.dn.drivenow.plugin.textdialog.presenter

import com.dn.drivenow.R
import com.dn.drivenow.analytics.util.AnalyticsHelper
import com.dn.drivenow.base.DnResources
import com.dn.drivenow.event.ReservationOptionsDoCancelPackagesEvent

class CancelPackagesPaymentOptionDialogPresenter(
        resources: DnResources)
    : TextDialogPresenterResourceBased(resources) {

    override fun doPositiveAction() {
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("ConfigureTripOverview", "PayPerMinuteSelect")
        TextDialogPresenter.postEvent(ReservationOptionsDoCancelPackagesEvent())
    }

    override fun doNegativeAction() {
        // do nothing
    }

    override fun getViewTrackingName(): String {
        return "/dialog_cancel_packages_payment_option"
    }

    override fun getTitleResId(): Int {
        return R.string.dialog_cancel_packages_payment_option_title_text
    }

    override fun getMainText(): String {
        return getStringResource(R.string.dialog_cancel_packages_payment_option_description_text)
    }

    override fun getNegativeTextResId(): Int {
        return R.string.word_no
    }

    override fun getPositiveTextResId(): Int {
        return R.string.dialog_cancel_packages_payment_option_positive_action_text
    }
}
