/*
 * Opens the support section for a ShowSupportSectionEvent only when a city is selected. Otherwise
 * it posts ShowSelectCityDialogEvent to ask the user for one and declines to show the section.
 */
package com.dn.drivenow.plugincontroller.action

import com.dn.drivenow.event.action.ShowSupportSectionEvent
import com.dn.drivenow.event.action.dialog.ShowSelectCityDialogEvent
import com.dn.drivenow.plugin.support.SupportFragment
import com.dn.drivenow.util.EventUtils
import org.greenrobot.eventbus.Subscribe

class ShowSupportPluginController : SxDnBaseSectionPluginController<ShowSupportSectionEvent, SupportFragment>(SupportFragment::class.java) {

    @Subscribe
    fun onEvent(event: ShowSupportSectionEvent) {
        super.onCapturedEvent(event)
    }

    override fun createFragment(event: ShowSupportSectionEvent): SupportFragment {
        return SupportFragment()
    }

    /**
     * This check has a side effect: each refusal posts a new dialog request, so repeated calls
     * while no city is known post the request again each time.
     */
    override fun shouldDisplayFragment(showSupportSectionEvent: ShowSupportSectionEvent): Boolean {
        return if (EventUtils.getSelectedCity() != null
        ) {
            true
        } else {
            // show select city dialog if city is currently unknown
            post(ShowSelectCityDialogEvent())
            false
        }
    }
}
