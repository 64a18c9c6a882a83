/*
 * Relays ShowCarRadarCheckFilterSettingsDialogEvent from the EventBus to the base class's
 * onCapturedEvent. It uses a dedicated CarRadarCheckFilterSettingsDialogFragment rather than a
 * TextDialogFragment with a presenter type. The back-stack and display answers are constants, so
 * every event ends in the same fragment request.
 */
package com.dn.drivenow.plugincontroller.action.dialog

import com.dn.drivenow.event.action.dialog.ShowCarRadarCheckFilterSettingsDialogEvent
import com.dn.drivenow.plugin.textdialog.CarRadarCheckFilterSettingsDialogFragment
import com.draledor.common.eventbus.plugincontroller.SxSingleFragmentPluginController
import org.greenrobot.eventbus.Subscribe

class ShowCarRadarCheckFilterSettingsDialogPluginController :
        SxSingleFragmentPluginController<ShowCarRadarCheckFilterSettingsDialogEvent, CarRadarCheckFilterSettingsDialogFragment>(CarRadarCheckFilterSettingsDialogFragment::class.java) {

    @Subscribe
    fun onEvent(event: ShowCarRadarCheckFilterSettingsDialogEvent) = super.onCapturedEvent(event)

    /**
     * newInstance takes no arguments, so two events of this type always give the same dialog.
     */
    override fun createFragment(event: ShowCarRadarCheckFilterSettingsDialogEvent): CarRadarCheckFilterSettingsDialogFragment =
            CarRadarCheckFilterSettingsDialogFragment.newInstance()

    override fun shouldBeAddedToBackStack(): Boolean {
        return false
    }

    /**
     * Returns true for every event, so none are skipped.
     */
    override fun shouldDisplayFragment(event: ShowCarRadarCheckFilterSettingsDialogEvent): Boolean {
        return true
    }
}
