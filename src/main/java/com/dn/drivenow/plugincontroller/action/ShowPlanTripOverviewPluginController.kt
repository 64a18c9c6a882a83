/*
 * Displays the plan-trip overview fragment for a ShowPlanTripOverviewEvent, but only when the
 * event's reservation allows trip planning. It removes the fragment again when a later
 * ReservationChangedEvent carries a reservation that no longer allows it. Attachment is advertised
 * through a sticky PlanTripOverviewFragmentAttachedEvent, which is posted after base attach
 * handling and removed after base detach handling. The fragment goes on the back stack and is also
 * hidden on home click or when the reservation is inactive.
 */
package com.dn.drivenow.plugincontroller.action

import com.dn.drivenow.R
import com.dn.drivenow.event.action.ShowPlanTripOverviewEvent
import com.dn.drivenow.event.sticky.PlanTripOverviewFragmentAttachedEvent
import com.dn.drivenow.event.sticky.ReservationChangedEvent
import com.dn.drivenow.plugin.plantrip.overview.PlanTripOverviewFragment
import com.dn.drivenow.plugin.plantrip.overview.PlanTripOverviewPlugin
import com.dn.drivenow.plugincontroller.action.base.SxDnSingleFragmentPluginController
import com.draledor.common.eventbus.event.DetachFragmentEvent
import com.draledor.common.eventbus.event.FragmentLifeCycleEvent
import org.greenrobot.eventbus.Subscribe

class ShowPlanTripOverviewPluginController
    : SxDnSingleFragmentPluginController<ShowPlanTripOverviewEvent, PlanTripOverviewFragment>(PlanTripOverviewFragment::class.java) {

    override fun onAttach(event: FragmentLifeCycleEvent) {
        super.onAttach(event)
        postSticky(PlanTripOverviewFragmentAttachedEvent())
    }

    override  fun onDetach(event: FragmentLifeCycleEvent) {
        super.onDetach(event)
        removeStickyEvent(PlanTripOverviewFragmentAttachedEvent::class.java)
    }

    @Subscribe
    fun onEvent(event: ShowPlanTripOverviewEvent) {
        super.onCapturedEvent(event)
    }

    override fun createFragment(event: ShowPlanTripOverviewEvent): PlanTripOverviewFragment {
        return PlanTripOverviewPlugin.INSTANCE.createFragment()
    }

    @Subscribe
    override fun onEvent(event: ReservationChangedEvent) {
        val reservation = event.reservation
        // A null reservation leaves the fragment as it is; it does not count as a reason to
        // detach.
        if (reservation == null) {
            return
        }

        val canPlanTrip = reservation.canPlanTrip()
        if (!canPlanTrip) {
            // Removal is requested through a DetachFragmentEvent for this fragment class rather
            // than done directly. When canPlanTrip is true, nothing is posted.
            post(DetachFragmentEvent(PlanTripOverviewFragment::class.java))
        }
    }

    override fun shouldDisplayFragment(event: ShowPlanTripOverviewEvent): Boolean {
        val reservation = event.reservation
        // This uses the same canPlanTrip rule as the reservation change handler, so the fragment
        // is not opened for a reservation that handler would detach at once.
        return reservation.canPlanTrip()
    }

    override fun shouldHideOnReservationInactive(): Boolean {
        return true
    }

    override fun shouldHideOnHomeClick(): Boolean {
        return true
    }

    // Only the enter and pop-exit animations are overridden here; the other transitions keep the
    // base class's values.
    override fun createEnterAnimationResId(event: ShowPlanTripOverviewEvent): Int {
        return R.anim.slide_in_bottom
    }

    override fun createPopExitAnimationResId(event: ShowPlanTripOverviewEvent?): Int {
        return R.anim.slide_out_bottom
    }

    override fun shouldBeAddedToBackStack(): Boolean {
        return true
    }
}
