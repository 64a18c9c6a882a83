/*
 * Turns each ShowTwoFactorAuthenticationResendResultDialogEvent posted on the EventBus into a
 * TextDialogFragment by passing it to the inherited onCapturedEvent.
 */
package com.dn.drivenow.plugincontroller.action.dialog

import com.dn.drivenow.plugin.textdialog.TextDialogFragment
import com.dn.drivenow.plugin.textdialog.presenter.TextDialogPresenterFactory
import com.draledor.common.eventbus.plugincontroller.SxSingleFragmentPluginController
import org.greenrobot.eventbus.Subscribe

class ShowTwoFactorAuthenticationResendResultDialogPluginController : SxSingleFragmentPluginController<ShowTwoFactorAuthenticationResendResultDialogEvent, TextDialogFragment>(TextDialogFragment::class.java) {

    override fun createFragment(event: ShowTwoFactorAuthenticationResendResultDialogEvent): TextDialogFragment {
        // The presenter type is fixed here rather than carried by the event, and the whole event
        // goes along as the dialog's payload.
        return TextDialogFragment.newInstance(TextDialogPresenterFactory.Type.TWO_FACTOR_AUTHENTICATION_RESEND_RESULT, event)
    }

    override fun shouldDisplayFragment(event: ShowTwoFactorAuthenticationResendResultDialogEvent): Boolean {
        return true
    }

    override fun shouldBeAddedToBackStack(): Boolean {
        // Returning false keeps the dialog off the fragment back stack.
        return false
    }

    @Subscribe
    fun onEvent(event: ShowTwoFactorAuthenticationResendResultDialogEvent) {
        super.onCapturedEvent(event)
    }
}
