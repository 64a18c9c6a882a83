/*
 * Drives a text dialog that asks the user to verify a payment. setItem stores the payload, the
 * positive button posts a Start3DSFlowEvent with the payload's payment token and origin, and the
 * negative button logs a cancel before dismissing. Both buttons send an analytics event labelled
 * with the payload origin.
 */
package com.dn.drivenow.plugin.textdialog.presenter

import android.os.Parcelable

import com.dn.drivenow.R
import com.dn.drivenow.analytics.util.AnalyticsHelper
import com.dn.drivenow.base.DnResources
import com.dn.drivenow.event.action.Start3DSFlowEvent
import com.dn.drivenow.model.VerifyPaymentDialogPayload

class VerifyPaymentDialogPresenter(resources: DnResources) : TextDialogPresenterResourceBased(resources) {

    /**
     * Stays null until setItem receives a VerifyPaymentDialogPayload; while it is null, proceeding
     * sends nothing.
     */
    private var payload: VerifyPaymentDialogPayload? = null

    override fun getTitleResId() = R.string.dialog_verify_payment_title_text

    override fun getMainText() = getStringResource(R.string.dialog_verify_payment_subtitle_text)

    override fun getPositiveTextResId() = R.string.dialog_verify_payment_positive_action

    override fun getNegativeTextResId() = R.string.word_cancel

    override fun doPositiveAction() {
        onProceedClicked()
    }

    override fun doNegativeAction() {
        // If no payload was set, origin.toString() on null yields the label "null".
        AnalyticsHelper.trackSimpleAnalyticsEvent(
                "Dialog", "SCAHelperDialogCancelClick", payload?.origin.toString())
        onDismissAction()
    }

    override fun setItem(parcelable: Parcelable?) {
        // Null or other Parcelable types are ignored, so any earlier payload stays in place.
        if (parcelable is VerifyPaymentDialogPayload) {
            this.payload = parcelable
        }
    }

    override fun getViewTrackingName(): String? = "/dialog_sca_helper"

    fun onProceedClicked() {
        // Without a payload, neither the 3DS event nor the proceed tracking is sent.
        payload?.let {
            postEvent(Start3DSFlowEvent(it.paymentToken, it.origin))
            AnalyticsHelper.trackSimpleAnalyticsEvent(
                    "Dialog", "SCAHelperDialogProceedClick", it.origin.toString())
        }
    }
}
