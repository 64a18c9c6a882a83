/*
 * Shows the car radar suggestion flyout only when the map auto-selected the nearest item and
 * nothing else rules it out, and takes it down again when later events contradict that.
 * NearestMapItemUpdatedEvent goes to the base controller through onCapturedEvent, and this class
 * supplies the display decision, the fragment and the animations through the overridden hooks.
 * Reservations, manual map selections, explicit hide requests and empty car lists all end in
 * detachFragment, which posts a detach request on the bus rather than removing the fragment
 * directly.
 */
package com.dn.drivenow.plugincontroller.action

import com.dn.drivenow.R
import com.dn.drivenow.event.DriveNowCarListUpdatedEvent
import com.dn.drivenow.event.MapItemSelectedEvent
import com.dn.drivenow.event.NearestMapItemUpdatedEvent
import com.dn.drivenow.event.sticky.ReservationChangedEvent
import com.dn.drivenow.model.Car
import com.dn.drivenow.plugin.suggestedaction.carradar.CarRadarSuggestedActionFlyoutFragment
import com.dn.drivenow.plugincontroller.action.base.SxDnPendingFragmentPluginController
import com.dn.drivenow.util.EventUtils
import com.dn.drivenow.util.isAnyMigrationActive
import com.dn.drivenow.util.ReservationUtils
import com.draledor.common.eventbus.SxEventBus
import com.draledor.common.eventbus.event.DetachFragmentEvent

import org.greenrobot.eventbus.Subscribe

class ShowCarRadarSuggestedActionFlyoutPluginController : SxDnPendingFragmentPluginController<NearestMapItemUpdatedEvent, CarRadarSuggestedActionFlyoutFragment>(CarRadarSuggestedActionFlyoutFragment::class.java) {

    /**
     * Shared by every teardown path; the DetachFragmentEvent is keyed by the fragment class, so it
     * targets this flyout whichever trigger fired.
     */
    fun detachFragment() {
        post(DetachFragmentEvent(CarRadarSuggestedActionFlyoutFragment::class.java))
    }

    @Subscribe
    fun onEvent(event: NearestMapItemUpdatedEvent) {
        super.onCapturedEvent(event)
    }

    override fun createFragment(event: NearestMapItemUpdatedEvent) = CarRadarSuggestedActionFlyoutFragment()

    @Subscribe
    override fun onEvent(event: ReservationChangedEvent) {
        // Comparing with true makes a null reservation count as not running, so the flyout stays.
        if (event.reservation?.isARunningReservationStatus == true) {
            detachFragment()
        }
    }

    override fun shouldDisplayFragment(event: NearestMapItemUpdatedEvent): Boolean {
        if (!EventUtils.isDriveNowCitySelected()) return false

        // The car list is read from the sticky event, so the check uses the last list posted even
        // if it arrived before this event.
        val carListUpdatedEvent = SxEventBus.getSticky(DriveNowCarListUpdatedEvent::class.java)

        // When no car list event has been posted yet, let is skipped and the elvis yields false,
        // so the flyout is not shown.
        return carListUpdatedEvent?.let {
            val carList: List<Car>? = carListUpdatedEvent.carList
            // All must hold: no user map selection, auto-select as the source, a non-empty car
            // list, radar off, no active reservation and no migration running.
            event.mapItemSelectedEvent == null && event.isEventSourceAutoSelect && carList != null && !carList.isEmpty() && !EventUtils.isCarRadarActive() && !ReservationUtils.activeReservationExists() && !isAnyMigrationActive()
        } ?: false
    }

    @Subscribe
    fun onEvent(event: MapItemSelectedEvent) {
        detachFragment()
    }

    @Subscribe
    fun onEvent(event: ShowCarRadarFlyoutEvent) {
        if (!event.shouldBeShown) {
            detachFragment()
        }
    }

    @Subscribe
    fun onEvent(event: DriveNowCarListUpdatedEvent) {
        // A non-empty list returns early; both a null list (let skipped) and an empty list (let
        // falls through) reach the detach.
        event.carList?.let {
            if (it.isNotEmpty()) return
        }
        detachFragment()
    }

    override fun createEnterAnimationResId(event: NearestMapItemUpdatedEvent) = R.anim.slide_in_bottom

    override fun createExitAnimationResId(event: NearestMapItemUpdatedEvent) = R.anim.slide_out_bottom

    override fun createPopEnterAnimationResId(event: NearestMapItemUpdatedEvent) = R.anim.slide_in_bottom

    override fun createPopExitAnimationResId(event: NearestMapItemUpdatedEvent) = R.anim.slide_out_bottom

    /**
     * Kept off the back stack, so back navigation does not bring the flyout back.
     */
    override fun shouldBeAddedToBackStack() = false

    override fun shouldHideOnHomeClick() = true
}
