/*
 * Opens the open-door screen when shouldShowOpenDoorSection allows it, and tells the rest of the
 * app whether that screen is attached. Attach posts a sticky OpenDoorFragmentAttachedEvent, so
 * subscribers registering later still see it. Detach removes that sticky event and then posts a
 * plain event with false, so current subscribers hear the change and later ones get nothing.
 */
package com.dn.drivenow.plugincontroller.action

import com.dn.drivenow.R
import com.dn.drivenow.event.action.ShowOpenDoorEvent
import com.dn.drivenow.event.sticky.OpenDoorFragmentAttachedEvent
import com.dn.drivenow.plugin.opendoor.OpenDoorFragment
import com.dn.drivenow.plugin.opendoor.OpenDoorPlugin
import com.dn.drivenow.plugincontroller.action.base.SxDnSingleFragmentPluginController
import com.dn.drivenow.util.shouldShowOpenDoorSection
import com.draledor.common.eventbus.event.FragmentLifeCycleEvent

import org.greenrobot.eventbus.Subscribe

class ShowOpenDoorPluginController : SxDnSingleFragmentPluginController<ShowOpenDoorEvent, OpenDoorFragment>(OpenDoorFragment::class.java) {

    public override fun onAttach(event: FragmentLifeCycleEvent) {
        super.onAttach(event)

        // Posted after the base attach has run, so the sticky event follows the base controller's
        // own attach handling.
        postSticky(OpenDoorFragmentAttachedEvent())
    }

    public override fun onDetach(event: FragmentLifeCycleEvent) {
        // The sticky event is cleared before the false event goes out, and both happen before the
        // base detach runs.
        removeStickyEvent(OpenDoorFragmentAttachedEvent::class.java)
        post(OpenDoorFragmentAttachedEvent(false))

        super.onDetach(event)
    }

    @Subscribe
    fun onEvent(event: ShowOpenDoorEvent) {
        super.onCapturedEvent(event)
    }

    override fun createFragment(event: ShowOpenDoorEvent): OpenDoorFragment {
        return OpenDoorPlugin.createFragment()
    }

    override fun shouldDisplayFragment(event: ShowOpenDoorEvent) = shouldShowOpenDoorSection()

    /**
     * The screen is hidden once the reservation is no longer active.
     */
    override fun shouldHideOnReservationInactive() = true

    override fun shouldBeAddedToBackStack() = true

    override fun createEnterAnimationResId(event: ShowOpenDoorEvent): Int {
        return R.anim.slide_in_bottom
    }

    /**
     * Exit and pop exit fade out, while entry and pop entry slide in from the bottom.
     */
    override fun createExitAnimationResId(event: ShowOpenDoorEvent): Int {
        return R.anim.fade_out
    }

    override fun createPopEnterAnimationResId(event: ShowOpenDoorEvent): Int {
        return R.anim.slide_in_bottom
    }

    override fun createPopExitAnimationResId(event: ShowOpenDoorEvent): Int {
        return R.anim.fade_out
    }
}
