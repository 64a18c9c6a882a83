/*
 * Shows the PIN entry fragment when a ShowPinEntryEvent arrives on the event bus and announces its
 * attachment state to the rest of the app. onEvent forwards the event to the base class's
 * onCapturedEvent, and the overrides supply the fragment, the display condition, slide-from-bottom
 * animations, back stack use and hiding on an inactive reservation. While the fragment is
 * attached, a sticky PinEntryFragmentAttachedEvent stays on the bus.
 */
package com.dn.drivenow.plugincontroller.action

import com.dn.drivenow.R
import com.dn.drivenow.event.action.ShowPinEntryEvent
import com.dn.drivenow.event.sticky.PinEntryFragmentAttachedEvent
import com.dn.drivenow.plugin.pinentry.PinEntryFragment
import com.dn.drivenow.plugin.pinentry.PinEntryPlugin
import com.dn.drivenow.plugincontroller.action.base.SxDnSingleFragmentPluginController
import com.dn.drivenow.util.shouldShowPinEntrySection
import com.draledor.common.eventbus.event.FragmentLifeCycleEvent
import org.greenrobot.eventbus.Subscribe

class ShowPinEntryPluginController :
        SxDnSingleFragmentPluginController<ShowPinEntryEvent, PinEntryFragment>(PinEntryFragment::class.java) {
    override    fun onAttach(event: FragmentLifeCycleEvent)   {
        super.onAttach(event)
        postSticky(PinEntryFragmentAttachedEvent())
    }

    override    fun onDetach(event: FragmentLifeCycleEvent) {
        // The sticky event is removed first, so a subscriber that registers later does not get a
        // stale attached state. The non-sticky event with false then reaches only current
        // subscribers. Both happen before the base detach handling runs.
        removeStickyEvent(PinEntryFragmentAttachedEvent::class.java)
        post(PinEntryFragmentAttachedEvent(false))
        super.onDetach(event)
    }

    @Subscribe
    fun onEvent(event: ShowPinEntryEvent) {
        super.onCapturedEvent(event)
    }

    override  fun createFragment(event: ShowPinEntryEvent): PinEntryFragment {
        return PinEntryPlugin.createFragment()
    }

    /**
     * The decision depends only on shouldShowPinEntrySection; the event's contents are not used.
     */
    override fun shouldDisplayFragment(event: ShowPinEntryEvent): Boolean {
        return shouldShowPinEntrySection()
    }

    override fun shouldHideOnReservationInactive(): Boolean {
        return true
    }

    override fun createEnterAnimationResId(event: ShowPinEntryEvent): Int {
        return R.anim.slide_in_bottom
    }

    override fun createExitAnimationResId(event: ShowPinEntryEvent?): Int {
        return R.anim.slide_out_bottom
    }

    override fun createPopEnterAnimationResId(event: ShowPinEntryEvent): Int {
        return R.anim.slide_in_bottom
    }

    override fun createPopExitAnimationResId(event: ShowPinEntryEvent?): Int {
        return R.anim.slide_out_bottom
    }

    override fun shouldBeAddedToBackStack(): Boolean {
        return true
    }
}
