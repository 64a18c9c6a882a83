/*
 * Shows the date-time picker flyout when a ShowDateTimePickerFlyoutEvent arrives, using the
 * pending-fragment base controller. The fragment comes from DateTimePickerPlugin, built with the
 * event's flyout config. It slides in and out from the bottom and is kept off the back stack. A
 * DateTimePickerFragmentAttachedEvent is posted with true on attach and false on detach.
 */
package com.dn.drivenow.plugin.flyout.datetimepicker

import com.dn.drivenow.R
import com.dn.drivenow.event.action.ShowDateTimePickerFlyoutEvent
import com.dn.drivenow.event.sticky.DateTimePickerFragmentAttachedEvent
import com.dn.drivenow.plugincontroller.action.base.SxDnPendingFragmentPluginController
import com.draledor.common.eventbus.event.FragmentLifeCycleEvent
import org.greenrobot.eventbus.Subscribe

class ShowDateTimePickerFlyoutPluginController :
    SxDnPendingFragmentPluginController<ShowDateTimePickerFlyoutEvent, DateTimePickerFlyoutFragment>
        (DateTimePickerFlyoutFragment::class.java) {

    /**
     * EventBus calls this for each ShowDateTimePickerFlyoutEvent; the body only forwards it to the
     * base controller's onCapturedEvent.
     */
    @Subscribe
    fun onEvent(event: ShowDateTimePickerFlyoutEvent) {
        super.onCapturedEvent(event)
    }

    override fun shouldBeAddedToBackStack() = false

    override fun createFragment(event: ShowDateTimePickerFlyoutEvent): DateTimePickerFlyoutFragment {
        return DateTimePickerPlugin.INSTANCE.createFragment(event.flyoutConfig)
    }

    override fun shouldDisplayFragment(event: ShowDateTimePickerFlyoutEvent): Boolean {
        // Returns the event's own flag, so the sender of each event decides whether the flyout
        // appears.
        return event.shouldBeShown
    }

    override fun createEnterAnimationResId(event: ShowDateTimePickerFlyoutEvent) =
        R.anim.slide_in_bottom

    override fun createPopExitAnimationResId(event: ShowDateTimePickerFlyoutEvent) =
        R.anim.slide_out_bottom

    override fun onAttach(event: FragmentLifeCycleEvent) {
        // Super runs first, so the base attach handling is done before the attached flag is
        // broadcast.
        super.onAttach(event)
        post(DateTimePickerFragmentAttachedEvent(true))
    }

    override fun onDetach(event: FragmentLifeCycleEvent) {
        // Same order as onAttach: base detach handling first, then the false flag is posted.
        super.onDetach(event)
        post(DateTimePickerFragmentAttachedEvent(false))
    }
}
