/*
 * Relays ShowCarRadarNotificationAcknowledgeDialogEvent from the EventBus to the base class's
 * onCapturedEvent. createFragment builds a TextDialogFragment for the
 * CAR_RADAR_NOTIFICATION_ACKNOWLEDGE presenter type. shouldDisplayFragment is not overridden, so
 * the base class's default decides whether to show it.
 */
package com.dn.drivenow.plugincontroller.action.dialog

import com.dn.drivenow.event.action.dialog.ShowCarRadarNotificationAcknowledgeDialogEvent
import com.dn.drivenow.plugin.textdialog.TextDialogFragment
import com.dn.drivenow.plugin.textdialog.presenter.TextDialogPresenterFactory
import com.draledor.common.eventbus.plugincontroller.SxSingleFragmentPluginController
import org.greenrobot.eventbus.Subscribe

class ShowCarRadarNotificationAcknowledgeDialogPluginController :
        SxSingleFragmentPluginController<ShowCarRadarNotificationAcknowledgeDialogEvent, TextDialogFragment>(TextDialogFragment::class.java) {

    @Subscribe
    fun onEvent(event: ShowCarRadarNotificationAcknowledgeDialogEvent) = super.onCapturedEvent(event)

    override fun createFragment(event: ShowCarRadarNotificationAcknowledgeDialogEvent): TextDialogFragment {
        // The event adds no data; the presenter type alone fixes the dialog.
        return TextDialogFragment.newInstance(TextDialogPresenterFactory.Type.CAR_RADAR_NOTIFICATION_ACKNOWLEDGE)
    }

    override fun shouldBeAddedToBackStack(): Boolean {
        return false
    }
}
