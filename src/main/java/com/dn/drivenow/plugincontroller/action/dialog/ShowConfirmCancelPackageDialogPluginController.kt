/*
 * Subscribes to cancel-package confirmation events and passes each one to the single-fragment base
 * controller. The base controller builds a TextDialogFragment from the event through
 * createFragment. The dialog is not added to the back stack, and shouldDisplayFragment never
 * filters an event out.
 */
package com.dn.drivenow.plugincontroller.action.dialog

import com.dn.drivenow.plugin.textdialog.TextDialogFragment
import com.dn.drivenow.plugin.textdialog.presenter.TextDialogPresenterFactory
import com.draledor.common.eventbus.plugincontroller.SxSingleFragmentPluginController

import org.greenrobot.eventbus.Subscribe

class ShowConfirmCancelPackageDialogPluginController :
    SxSingleFragmentPluginController<ShowConfirmCancelPackageDialogEvent, TextDialogFragment>(
        TextDialogFragment::class.java
    ) {

    @Subscribe
    fun onEvent(event: ShowConfirmCancelPackageDialogEvent) {
        // Passes the event to the base controller's captured-event handling, which uses the hooks
        // overridden below.
        super.onCapturedEvent(event)
    }

    override fun shouldBeAddedToBackStack(): Boolean = false

    override fun shouldDisplayFragment(event: ShowConfirmCancelPackageDialogEvent): Boolean = true

    override fun createFragment(event: ShowConfirmCancelPackageDialogEvent): TextDialogFragment {
        // The presenter type selects the cancel-package dialog content, and the whole event goes
        // to the fragment as its data.
        return TextDialogFragment.newInstance(TextDialogPresenterFactory.Type.CONFIRM_CANCEL_PACKAGE, event)
    }
}
