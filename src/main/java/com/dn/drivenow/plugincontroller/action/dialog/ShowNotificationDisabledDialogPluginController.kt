/*
 * Subscribes to notification-disabled dialog events and shows a TextDialogFragment through the
 * single-fragment base controller. The display decision is left to the base class default. The
 * dialog is not added to the back stack.
 */
package com.dn.drivenow.plugincontroller.action.dialog

import com.dn.drivenow.event.action.dialog.ShowNotificationDisabledDialogEvent
import com.dn.drivenow.plugin.textdialog.TextDialogFragment
import com.dn.drivenow.plugin.textdialog.presenter.TextDialogPresenterFactory
import com.draledor.common.eventbus.plugincontroller.SxSingleFragmentPluginController

import org.greenrobot.eventbus.Subscribe

class ShowNotificationDisabledDialogPluginController :
    SxSingleFragmentPluginController<ShowNotificationDisabledDialogEvent, TextDialogFragment>(
        TextDialogFragment::class.java
    ) {

    @Subscribe
    fun onEvent(event: ShowNotificationDisabledDialogEvent) {
        super.onCapturedEvent(event)
    }

    override fun shouldBeAddedToBackStack(): Boolean = false

    override fun createFragment(event: ShowNotificationDisabledDialogEvent): TextDialogFragment {
        // No event data is passed on; the NOTIFICATION_DISABLED presenter type alone decides what
        // the dialog shows.
        return TextDialogFragment.newInstance(TextDialogPresenterFactory.Type.NOTIFICATION_DISABLED)
    }
}
