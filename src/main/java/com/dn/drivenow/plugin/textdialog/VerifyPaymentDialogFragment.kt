/*
 * Builds the fragment with the verify payment type fixed and hands the payload to fillInInstance
 * as the dialog's item.
 */
package com.dn.drivenow.plugin.textdialog

import com.dn.drivenow.model.VerifyPaymentDialogPayload
import com.dn.drivenow.plugin.textdialog.presenter.TextDialogPresenterFactory

/**
 * Simple dialog prompting the user to verify her payment method.
 */
class VerifyPaymentDialogFragment : TextDialogFragment() {

    companion object {
        /**
         * The payload parameter is non-null, so callers cannot open this dialog without one.
         */
        fun newInstance(payload: VerifyPaymentDialogPayload): VerifyPaymentDialogFragment {
            val f = VerifyPaymentDialogFragment()

            fillInInstance(f, TextDialogPresenterFactory.Type.VERIFY_PAYMENT, payload)

            return f
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
