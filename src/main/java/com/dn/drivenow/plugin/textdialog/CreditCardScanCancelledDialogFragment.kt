/*
 * Creates a text dialog fragment fixed to the credit card scan canceled type with a null item;
 * @JvmStatic lets Java callers call newInstance directly on the class.
 */
package com.dn.drivenow.plugin.textdialog

import com.dn.drivenow.plugin.textdialog.presenter.TextDialogPresenterFactory

class CreditCardScanCancelledDialogFragment : TextDialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): CreditCardScanCancelledDialogFragment {
            val f = CreditCardScanCancelledDialogFragment()

            fillInInstance(f, TextDialogPresenterFactory.Type.CREDIT_CARD_SCAN_CANCELED, null)

            return f
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
