/*
 * Shows the goodbye story flyout for chosen steps of the goodbye sequence: each
 * GoToGoodbyeStepEvent is passed to the base class's onCapturedEvent, and the overrides decide
 * which steps show the fragment, supply bottom slide animations for enter, exit and both pop
 * directions, and keep it off the back stack.
 */
package com.dn.drivenow.plugincontroller.goodbye

import com.dn.drivenow.R
import com.dn.drivenow.event.action.goodbye.GoToGoodbyeStepEvent
import com.dn.drivenow.event.action.goodbye.STORY_STEP
import com.dn.drivenow.plugin.flyout.goodbye.GoodbyeFlyoutFragment
import com.dn.drivenow.plugincontroller.action.base.SxDnPendingFragmentPluginController

import org.greenrobot.eventbus.Subscribe

class ShowGoodbyeFlyoutPluginController :
    SxDnPendingFragmentPluginController<GoToGoodbyeStepEvent, GoodbyeFlyoutFragment>(
        GoodbyeFlyoutFragment::class.java) {

    @Subscribe
    fun onEvent(event: GoToGoodbyeStepEvent) {
        super.onCapturedEvent(event)
    }

    override fun createFragment(event: GoToGoodbyeStepEvent): GoodbyeFlyoutFragment {
        return GoodbyeFlyoutFragment.newInstance()
    }

    override fun shouldDisplayFragment(event: GoToGoodbyeStepEvent): Boolean {
        // Seven STORY_STEP values are accepted, from DRIVENOW_WAS_BORN through PROMOCODE; any step
        // not listed here returns false.
        return (event.step == STORY_STEP.DRIVENOW_WAS_BORN
                || event.step == STORY_STEP.DRIVENOW_CARS
                || event.step == STORY_STEP.DRIVENOW_CITY_EXPANSION
                || event.step == STORY_STEP.DRIVENOW_MILLION_CUSTOMERS
                || event.step == STORY_STEP.SHARENOW_JOIN
                || event.step == STORY_STEP.SHARENOW_CARS
                || event.step == STORY_STEP.PROMOCODE)
    }

    override fun createEnterAnimationResId(event: GoToGoodbyeStepEvent): Int {
        return R.anim.slide_in_bottom
    }

    /**
     * Exit and pop exit use the same resource, as do enter and pop enter, so forward and backward
     * transitions look alike.
     */
    override fun createExitAnimationResId(event: GoToGoodbyeStepEvent): Int {
        return R.anim.slide_out_bottom
    }


    override fun createPopEnterAnimationResId(event: GoToGoodbyeStepEvent): Int {
        return R.anim.slide_in_bottom
    }

    override fun createPopExitAnimationResId(event: GoToGoodbyeStepEvent): Int {
        return R.anim.slide_out_bottom
    }

    override fun shouldBeAddedToBackStack(): Boolean {
        return false
    }

}
