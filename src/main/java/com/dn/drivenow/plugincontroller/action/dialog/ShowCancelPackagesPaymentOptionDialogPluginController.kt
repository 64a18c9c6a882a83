/*
 * Listens on the EventBus for ShowCancelPackagesPaymentOptionEvent and passes it to the base
 * class's onCapturedEvent. The overrides supply a TextDialogFragment and two fixed flags. The
 * dialog's content is chosen only by the CANCEL_PACKAGES_PAYMENT_OPTION presenter type, so nothing
 * inside the event reaches the fragment.
 */
package com.dn.drivenow.plugincontroller.action.dialog

import com.dn.drivenow.event.action.ShowCancelPackagesPaymentOptionEvent
import com.dn.drivenow.plugin.textdialog.TextDialogFragment
import com.dn.drivenow.plugin.textdialog.presenter.TextDialogPresenterFactory
import com.draledor.common.eventbus.plugincontroller.SxSingleFragmentPluginController
import org.greenrobot.eventbus.Subscribe

class ShowCancelPackagesPaymentOptionDialogPluginController :
    SxSingleFragmentPluginController<ShowCancelPackagesPaymentOptionEvent, TextDialogFragment>(TextDialogFragment::class.java) {

    @Subscribe
    fun onEvent(event: ShowCancelPackagesPaymentOptionEvent) = super.onCapturedEvent(event)

    override fun createFragment(event: ShowCancelPackagesPaymentOptionEvent): TextDialogFragment {
        // Only the presenter type is passed, so all text comes from the presenter built for that
        // type.
        return TextDialogFragment.newInstance(TextDialogPresenterFactory.Type.CANCEL_PACKAGES_PAYMENT_OPTION)
    }

    override fun shouldBeAddedToBackStack(): Boolean {
        return false
    }

    /**
     * Returns true for every event, so this controller never filters any out.
     */
    override fun shouldDisplayFragment(event: ShowCancelPackagesPaymentOptionEvent): Boolean {
        return true
    }
}
