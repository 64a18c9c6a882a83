/*
 * Two account-type events share one abstract event type, so this controller handles both. Each
 * @Subscribe handler passes its event to the base class's onCapturedEvent. createFragment builds
 * the ActionSheetDialogFragment only from the config the event carries.
 */
package com.dn.drivenow.plugincontroller.action.dialog

import com.dn.drivenow.plugin.actionsheetdialog.ActionSheetDialogFragment
import com.dn.drivenow.plugin.actionsheetdialog.ActionSheetDialogPlugin
import com.dn.drivenow.plugincontroller.action.base.SxDnSingleFragmentPluginController
import org.greenrobot.eventbus.Subscribe

class ShowActionSheetDialogPluginController :
    SxDnSingleFragmentPluginController<ShowActionSheetDialogEvent, ActionSheetDialogFragment>(ActionSheetDialogFragment::class.java) {

    @Subscribe
    fun onEvent(event: ShowAccountTypeSwitchEvent) = super.onCapturedEvent(event)

    @Subscribe
    fun onEvent(event: ShowAccountTypeSwitchBeforeReservationEvent) = super.onCapturedEvent(event)

    /**
     * The config already holds the sheet type and its argument (a car or an account type), so no
     * other event field is read.
     */
    override fun createFragment(event: ShowActionSheetDialogEvent): ActionSheetDialogFragment {
        return ActionSheetDialogPlugin.createFragment(event.config)
    }

    /**
     * Always false, whichever event arrived.
     */
    override fun shouldBeAddedToBackStack(): Boolean {
        return false
    }
}
