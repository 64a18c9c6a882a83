/*
 * Handles the action of a car-filter suggestion, which clears the filter. With no active car
 * radar, a click clears at once: an empty CarFilter is applied to each cached car list, the lists
 * are reposted as sticky events, and a filter update follows. With an active radar, a click only
 * posts a dialog event. A later ApplyCarFilterToCarRadarEvent then sends a radar update with its
 * filter options set to null and shows the loading state. The resulting CarRadarChangedEvent ends
 * loading. It then shows an error notification, or it clears the local filter too if the radar has
 * no selected filter left.
 */
package com.dn.drivenow.plugin.suggestedaction.carfilter.base

import com.dn.drivenow.event.ApplyCarFilterToCarRadarEvent
import com.dn.drivenow.event.Car2GoCarListUpdatedEvent
import com.dn.drivenow.event.CarFilterDoUpdateEvent
import com.dn.drivenow.event.CarRadarDoUpdateEvent
import com.dn.drivenow.event.DriveNowCarListUpdatedEvent
import com.dn.drivenow.event.action.CarRadarChangedEvent
import com.dn.drivenow.event.action.dialog.ShowCarFilterUpdateCarRadarDialogEvent
import com.dn.drivenow.plugin.carfilter.filteroptions.CarFilter
import com.dn.drivenow.plugin.suggestedaction.SuggestedActionFlyoutPresenter
import com.dn.drivenow.plugincontroller.NotificationPluginController
import com.dn.drivenow.util.EventUtils
import com.dn.drivenow.util.cloneCarRadarWithFilterOptions
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class CarFilterBaseSuggestedActionFlyoutPresenter : SuggestedActionFlyoutPresenter() {

    /**
     * A single instance is reused for every clear, so both car lists and the
     * CarFilterDoUpdateEvent share it.
     */
    private val emptyCarFilter = CarFilter()

    private fun applyEmptyCarFilter() {
        val driveNowSxDnCars = EventUtils.getDriveNowFullCarList()
        val car2GoSxDn2gCars = EventUtils.getCar2GoFullCarList()

        // With neither list cached there is nothing to filter, so no CarFilterDoUpdateEvent is
        // posted either.
        if (driveNowSxDnCars == null && car2GoSxDn2gCars == null) {
            return
        }

        driveNowSxDnCars?.let {
            emptyCarFilter.applyOn(it)
            postSticky(DriveNowCarListUpdatedEvent(it))
        }
        car2GoSxDn2gCars?.let {
            emptyCarFilter.applyOn(it)
            postSticky(Car2GoCarListUpdatedEvent(it))
        }

        post(CarFilterDoUpdateEvent(emptyCarFilter))
    }

    private fun applyFilterToCarRadar() {
        val carRadar = EventUtils.getCarRadar()

        // Throws if the radar has no id.
        val carRadarId = carRadar.id!!

        val updateCarRadar = cloneCarRadarWithFilterOptions(carRadar, null)

        post(CarRadarDoUpdateEvent(carRadarId, updateCarRadar))

        view.setActionButtonLoading(true)
    }

    override fun onActionClicked() {
        if (EventUtils.isCarRadarActive()) {
            post(ShowCarFilterUpdateCarRadarDialogEvent())
        } else {
            onClearFilterAction()
        }
    }

    /**
     * This is open so subclasses can extend clearing. It runs both on a direct click and after a
     * successful radar update.
     */
    protected open fun onClearFilterAction() {
        applyEmptyCarFilter()
    }

    @Subscribe
    fun onEvent(event: ApplyCarFilterToCarRadarEvent) {
        // The event is ignored when no radar is active, so no radar update is sent and loading is
        // not shown.
        if (!EventUtils.isCarRadarActive()) {
            return
        }

        applyFilterToCarRadar()
    }

    private fun shouldApplyEmptyCarFilter(event: CarRadarChangedEvent) : Boolean {
        return (event.actionCompleted && event.carRadar != null && event.carRadar!!.selectedFilterOptions == null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event : CarRadarChangedEvent) {
        // Loading ends first, whether the change succeeded or failed.
        view.setActionButtonLoading(false)

        event.error?.let {
            post(NotificationPluginController.ShowNotificationEvent(it.errorMessage))
        } ?: run {
            if (shouldApplyEmptyCarFilter(event)) {
                onClearFilterAction()
            }
        }
    }
}
