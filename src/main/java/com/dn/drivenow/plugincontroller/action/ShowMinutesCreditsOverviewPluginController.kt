/*
 * Opens the minutes credits overview for the account type carried by
 * ShowMinutesCreditsOverviewEvent. The event is handed to the single-fragment base controller,
 * which gets the fragment, the display check and the four animations from the overrides here.
 */
package com.dn.drivenow.plugincontroller.action

import com.dn.drivenow.DnApplication
import com.dn.drivenow.R
import com.dn.drivenow.plugin.credits.minutes.overview.MinutesCreditsOverviewFragment
import com.dn.drivenow.plugin.credits.minutes.overview.MinutesCreditsOverviewPlugin
import com.dn.drivenow.plugincontroller.action.base.SxDnSingleFragmentPluginController

import org.greenrobot.eventbus.Subscribe

class ShowMinutesCreditsOverviewPluginController
    : SxDnSingleFragmentPluginController<ShowMinutesCreditsOverviewEvent, MinutesCreditsOverviewFragment>(MinutesCreditsOverviewFragment::class.java) {


    @Subscribe
    fun onEvent(event: ShowMinutesCreditsOverviewEvent) {
        super.onCapturedEvent(event)
    }

    override fun createFragment(event: ShowMinutesCreditsOverviewEvent): MinutesCreditsOverviewFragment {
        return MinutesCreditsOverviewPlugin.createFragment(event.accountType)
    }

    // Only a session with an auth token sees the overview; without one the event produces no
    // fragment.
    override fun shouldDisplayFragment(event: ShowMinutesCreditsOverviewEvent) = DnApplication.hasAuthToken()

    // Forward entry slides to the left and the pop animations slide to the right, so going back
    // reverses the motion.
    override fun createEnterAnimationResId(event: ShowMinutesCreditsOverviewEvent): Int {
        return R.anim.slide_in_to_left
    }

    override fun createExitAnimationResId(event: ShowMinutesCreditsOverviewEvent): Int {
        return R.anim.slide_out_to_left
    }

    override fun createPopEnterAnimationResId(event: ShowMinutesCreditsOverviewEvent): Int {
        return R.anim.slide_in_to_right
    }

    override fun createPopExitAnimationResId(event: ShowMinutesCreditsOverviewEvent): Int {
        return R.anim.slide_out_to_right
    }

    // On the back stack, so back pops it with the pop animations above.
    override fun shouldBeAddedToBackStack(): Boolean {
        return true
    }

    override fun shouldHideOnHomeClick() = true
}
