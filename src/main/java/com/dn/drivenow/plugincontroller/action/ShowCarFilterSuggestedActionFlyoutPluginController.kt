/*
 * Shows a suggested-action flyout when the active car filter leaves no cars to pick. It reacts to
 * the sticky CarFilterReadyEvent and runs the same check again on every car-list update by reading
 * that sticky event back. The decision uses the sticky DriveNow and Car2Go car-list events. When a
 * reservation change brings a running reservation, the controller posts a request to detach the
 * flyout.
 */
package com.dn.drivenow.plugincontroller.action

import com.dn.drivenow.R
import com.dn.drivenow.event.AbstractCarListUpdatedEvent
import com.dn.drivenow.event.Car2GoCarListUpdatedEvent
import com.dn.drivenow.event.DriveNowCarListUpdatedEvent
import com.dn.drivenow.event.sticky.CarFilterReadyEvent
import com.dn.drivenow.event.sticky.ReservationChangedEvent
import com.dn.drivenow.plugin.suggestedaction.carfilter.nomatches.CarFilterSuggestedActionFlyoutFragment
import com.dn.drivenow.plugincontroller.action.base.SxDnPendingFragmentPluginController
import com.dn.drivenow.util.EventUtils
import com.dn.drivenow.util.ReservationUtils
import com.draledor.common.eventbus.event.DetachFragmentEvent
import org.greenrobot.eventbus.Subscribe

class ShowCarFilterSuggestedActionFlyoutPluginController : SxDnPendingFragmentPluginController<CarFilterReadyEvent, CarFilterSuggestedActionFlyoutFragment>(
        CarFilterSuggestedActionFlyoutFragment::class.java) {

    @Subscribe
    fun onEvent(event: CarFilterReadyEvent) {
        super.onCapturedEvent(event)
    }

    @Subscribe
    override fun onEvent(event: ReservationChangedEvent) {
        // A null reservation counts as not running, so nothing is detached.
        if(event.reservation?.isARunningReservationStatus ?: false){
            post(DetachFragmentEvent(CarFilterSuggestedActionFlyoutFragment::class.java))
        }
    }

    @Subscribe
    fun onEvent(event: AbstractCarListUpdatedEvent) {
        // The sticky filter event may be missing here, which is why shouldDisplayFragment accepts
        // null.
        super.onCapturedEvent(getStickyEvent(CarFilterReadyEvent::class.java))
    }

    /**
     * Adds up the filtered list sizes and skips null events or null lists. If both are null, the
     * sum is 0.
     */
    fun sumOfFilteredCars(carListUpdatedEvents: List<AbstractCarListUpdatedEvent?>): Int =
            carListUpdatedEvents.filter { it?.carList != null }.map { it!!.carList!!.size }.sum()

    /**
     * Uses each event's full, unfiltered list, and a null list counts as 0.
     */
    fun sumOfAllCars(carListUpdatedEvents: List<AbstractCarListUpdatedEvent?>): Int
                    = carListUpdatedEvents.filterNotNull().map { it.fullCarList?.size ?: 0 }.sum()

    override fun shouldDisplayFragment(event: CarFilterReadyEvent?): Boolean {
        val events = arrayListOf<AbstractCarListUpdatedEvent?>(
                getStickyEvent(DriveNowCarListUpdatedEvent::class.java),
                getStickyEvent(Car2GoCarListUpdatedEvent::class.java)
        )

        val allCars = sumOfAllCars(events)

        // Shows when the filter hides every car, or when there are no cars at all but filter car
        // types are available. For example, DriveNow with 0 of 5 cars filtered and Car2Go null
        // gives filtered 0 and all 5, so it shows. A car deep link blocks it unless the link is to
        // a parking-space car.
        return (event != null
                && !ReservationUtils.activeReservationExists()
                && EventUtils.isDriveNowCitySelected()
                && (!EventUtils.isDeepLinkToCarActive() || EventUtils.isDeeplinkToParkingSpaceCarActive())
                && EventUtils.isAnyCarListLoaded()
                && event.carFilter.isActive
                && ((sumOfFilteredCars(events) == 0 && allCars != 0) || (EventUtils.isFilterCarTypesAvailable() && allCars == 0)))
    }

    override fun createFragment(event: CarFilterReadyEvent): CarFilterSuggestedActionFlyoutFragment = CarFilterSuggestedActionFlyoutFragment()

    override fun shouldBeAddedToBackStack(): Boolean = false

    override fun createEnterAnimationResId(event: CarFilterReadyEvent): Int = R.anim.slide_in_bottom

    override fun createExitAnimationResId(event: CarFilterReadyEvent?): Int = R.anim.slide_out_bottom

    override fun createPopEnterAnimationResId(event: CarFilterReadyEvent): Int = R.anim.slide_in_bottom

    override fun createPopExitAnimationResId(event: CarFilterReadyEvent?): Int = R.anim.slide_out_bottom
}
