/*
 * Displays a DeactivatedUserDialogFragment whenever a ShowUserDeactivatedDialogEvent arrives on
 * the EventBus, and the inherited onCapturedEvent does the display work.
 */
package com.dn.drivenow.plugincontroller.action.dialog

import com.dn.drivenow.event.action.ShowUserDeactivatedDialogEvent
import com.dn.drivenow.model.UserDeactivatedDialogPayload
import com.dn.drivenow.plugin.textdialog.DeactivatedUserDialogFragment
import com.dn.drivenow.plugin.textdialog.presenter.TextDialogPresenterFactory
import com.draledor.common.eventbus.plugincontroller.SxSingleFragmentPluginController
import org.greenrobot.eventbus.Subscribe

class ShowUserDeactivatedDialogPluginController : SxSingleFragmentPluginController<ShowUserDeactivatedDialogEvent, DeactivatedUserDialogFragment>(DeactivatedUserDialogFragment::class.java) {

    override fun createFragment(event: ShowUserDeactivatedDialogEvent): DeactivatedUserDialogFragment {
        // Only the event's message is passed on, wrapped in a UserDeactivatedDialogPayload, under
        // the fixed USER_DEACTIVATED presenter type.
        return DeactivatedUserDialogFragment.newInstance(TextDialogPresenterFactory.Type.USER_DEACTIVATED, UserDeactivatedDialogPayload(event.message))
    }

    override fun shouldDisplayFragment(event: ShowUserDeactivatedDialogEvent): Boolean {
        // No condition applies, so every event is shown, and shouldBeAddedToBackStack keeps the
        // dialog off the back stack.
        return true
    }

    override fun shouldBeAddedToBackStack(): Boolean {
        return false
    }

    @Subscribe
    fun onEvent(event: ShowUserDeactivatedDialogEvent) {
        super.onCapturedEvent(event)
    }
}
