/*
 * Toggles the reset-filter flyout from ToggleResetFilterSuggestedActionFlyoutEvent. onEvent passes
 * the event to the pending-fragment base's onCapturedEvent, and shouldDisplayFragment allows
 * showing only when the event asks for it and the current car filter is active. While the flyout
 * is attached, a sticky ResetFilterSuggestedActionFlyoutAttachedEvent is kept on the bus and is
 * cleared after base detach handling. The flyout slides in and out from the bottom and stays off
 * the back stack.
 */
package com.dn.drivenow.plugincontroller.action

import com.dn.drivenow.R
import com.dn.drivenow.event.action.ToggleResetFilterSuggestedActionFlyoutEvent
import com.dn.drivenow.event.sticky.ResetFilterSuggestedActionFlyoutAttachedEvent
import com.dn.drivenow.plugin.suggestedaction.carfilter.reset.ResetFilterSuggestedActionFlyoutFragment
import com.dn.drivenow.plugincontroller.action.base.SxDnPendingFragmentPluginController
import com.dn.drivenow.util.EventUtils
import com.draledor.common.eventbus.SxEventBus
import com.draledor.common.eventbus.event.FragmentLifeCycleEvent
import org.greenrobot.eventbus.Subscribe

class ShowResetFilterSuggestedActionFlyoutPluginController : SxDnPendingFragmentPluginController<ToggleResetFilterSuggestedActionFlyoutEvent, ResetFilterSuggestedActionFlyoutFragment>
(ResetFilterSuggestedActionFlyoutFragment::class.java) {

    override fun onAttach(event: FragmentLifeCycleEvent) {
        super.onAttach(event)
        postSticky(ResetFilterSuggestedActionFlyoutAttachedEvent())
    }

    override  fun onDetach(event: FragmentLifeCycleEvent) {
        super.onDetach(event)
        // Clearing the sticky event means subscribers that register later do not see an attached
        // state once the flyout is gone.
        SxEventBus.removeSticky(ResetFilterSuggestedActionFlyoutAttachedEvent::class.java)
    }

    @Subscribe
    fun onEvent(event: ToggleResetFilterSuggestedActionFlyoutEvent) {
        super.onCapturedEvent(event)
    }

    override fun createFragment(event: ToggleResetFilterSuggestedActionFlyoutEvent): ResetFilterSuggestedActionFlyoutFragment {
        return ResetFilterSuggestedActionFlyoutFragment()
    }

    override  fun shouldDisplayFragment(event: ToggleResetFilterSuggestedActionFlyoutEvent): Boolean {
        // A null current filter counts as inactive through the == true comparison. For example,
        // isShown true with no filter yields false. An event with isShown false also yields false,
        // so a hide request does not attach the fragment.
        return event.isShown && EventUtils.getCurrentCarFilter()?.isActive == true
    }

    override fun shouldBeAddedToBackStack(): Boolean {
        // Because the flyout is kept off the back stack, a back press does not pop it as a
        // transaction step.
        return false
    }

    override fun createEnterAnimationResId(event: ToggleResetFilterSuggestedActionFlyoutEvent): Int {
        return R.anim.slide_in_bottom
    }

    override fun createExitAnimationResId(event: ToggleResetFilterSuggestedActionFlyoutEvent?): Int {
        return R.anim.slide_out_bottom
    }

    override fun createPopEnterAnimationResId(event: ToggleResetFilterSuggestedActionFlyoutEvent): Int {
        return R.anim.slide_in_bottom
    }

    override fun createPopExitAnimationResId(event: ToggleResetFilterSuggestedActionFlyoutEvent?): Int {
        return R.anim.slide_out_bottom
    }
}
