package com.dn.drivenow.plugincontroller.goodbye

import com.dn.drivenow.appkit.SxDnSession
import com.dn.drivenow.event.ShowGoodbyeOverflowEvent
import com.dn.drivenow.plugin.goodbyeoverflow.GoodbyeOverflowFragment
import com.dn.drivenow.plugincontroller.action.base.SxDnPendingFragmentPluginController

import org.greenrobot.eventbus.Subscribe

/**
 * A plugin to listen for when a [ShowGoodbyeOverflowEvent] is posted on the internal bus, and then shows
 * a [GoodbyeOverflowFragment] if the goodbye has been started in the session.
 */
class ShowGoodbyeOverflowPluginController :
    SxDnPendingFragmentPluginController<ShowGoodbyeOverflowEvent, GoodbyeOverflowFragment>(
        GoodbyeOverflowFragment::class.java) {

    @Subscribe
    fun onEvent(event: ShowGoodbyeOverflowEvent) {
        super.onCapturedEvent(event)
    }

    override fun createFragment(event: ShowGoodbyeOverflowEvent): GoodbyeOverflowFragment {
        return GoodbyeOverflowFragment.newInstance()
    }

    override fun shouldDisplayFragment(event: ShowGoodbyeOverflowEvent): Boolean {
        // Only the session state is checked, not the event. Posting the event before the goodbye
        // has started does not show the fragment.
        return SxDnSession.isStartGoodbye()
    }

    override fun shouldBeAddedToBackStack(): Boolean {
        return false
    }

}
