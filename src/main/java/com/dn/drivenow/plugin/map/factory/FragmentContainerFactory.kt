/*
 * Maps a fragment class to the id of the layout container it should be placed in. Matching is by
 * exact class, checked in branch order, and any class not listed goes to the full-screen flyout
 * dialog container. Several classes share a container: both map fragments use the map container,
 * the environment-change and goodbye flyout use the dialog container, and the filter, radar and
 * migration suggested actions share one suggested-action container.
 */
package com.dn.drivenow.plugin.map.factory

import androidx.fragment.app.Fragment
import com.dn.drivenow.R
import com.dn.drivenow.plugin.environmentchange.EnvironmentChangeDialogFragment
import com.dn.drivenow.plugin.flyout.car.Car2GoFlyoutFragment
import com.dn.drivenow.plugin.flyout.car.DriveNowCarFlyoutFragment
import com.dn.drivenow.plugin.flyout.carradar.CarRadarFlyoutFragment
import com.dn.drivenow.plugin.flyout.datetimepicker.DateTimePickerFlyoutFragment
import com.dn.drivenow.plugin.flyout.favorite.FavoriteFlyoutFragment
import com.dn.drivenow.plugin.flyout.goodbye.GoodbyeFlyoutFragment
import com.dn.drivenow.plugin.flyout.migration.city.MigrationCityFlyoutFragment
import com.dn.drivenow.plugin.flyout.migration.customer.MigrationCustomerFlyoutFragment
import com.dn.drivenow.plugin.flyout.parkingspace.ParkingSpaceFlyoutFragment
import com.dn.drivenow.plugin.flyout.reservation.ReservationFlyoutFragment
import com.dn.drivenow.plugin.flyout.station.chargingstation.ChargingStationFlyoutFragment
import com.dn.drivenow.plugin.flyout.station.fuelstation.FuelStationFlyoutFragment
import com.dn.drivenow.plugin.flyout.station.publictransport.PublicTransportStationFlyoutFragment
import com.dn.drivenow.plugin.map.GMapsFragment
import com.dn.drivenow.plugin.map.goodbye.GMapsGoodbyeFragment
import com.dn.drivenow.plugin.marketingmessage.MarketingMessageFragment
import com.dn.drivenow.plugin.notification.TopNotificationFragment
import com.dn.drivenow.plugin.opendoor.OpenDoorFragment
import com.dn.drivenow.plugin.suggestedaction.carfilter.nomatches.CarFilterSuggestedActionFlyoutFragment
import com.dn.drivenow.plugin.suggestedaction.carfilter.reset.ResetFilterSuggestedActionFlyoutFragment
import com.dn.drivenow.plugin.suggestedaction.carradar.CarRadarSuggestedActionFlyoutFragment

object FragmentContainerFactory {

    /**
     * The when compares Class objects by equality, so a subclass of a listed fragment does not
     * match its parent's branch and falls through to the else container; for example a subclass of
     * GMapsFragment would get containerFullScreenFlyoutDialog rather than container_map.
     */
    fun getContainerId(fragmentClass: Class<out Fragment>): Int {
        return when (fragmentClass) {
            GMapsFragment::class.java -> R.id.container_map
            TopNotificationFragment::class.java -> R.id.containerTopNotification
            EnvironmentChangeDialogFragment::class.java -> R.id.containerDialog
            // The two car flyouts resolve to the same id, so either car flyout is placed in one
            // shared container.
            DriveNowCarFlyoutFragment::class.java, Car2GoFlyoutFragment::class.java -> R.id.containerFlyout
            ReservationFlyoutFragment::class.java -> R.id.containerFlyoutReservation
            ParkingSpaceFlyoutFragment::class.java -> R.id.containerFlyoutParkingSpace
            CarFilterSuggestedActionFlyoutFragment::class.java, CarRadarSuggestedActionFlyoutFragment::class.java, ResetFilterSuggestedActionFlyoutFragment::class.java -> R.id.containerFlyoutSuggestedActionDialog
            ChargingStationFlyoutFragment::class.java -> R.id.containerFlyoutChargingStation
            FuelStationFlyoutFragment::class.java -> R.id.containerFlyoutFuelStation
            PublicTransportStationFlyoutFragment::class.java -> R.id.containerFlyoutPublicTransportStation
            FavoriteFlyoutFragment::class.java -> R.id.containerFlyoutFavorite
            MarketingMessageFragment::class.java -> R.id.containerMarketingMessage
            CarRadarFlyoutFragment::class.java -> R.id.containerFlyoutCarRadar
            DateTimePickerFlyoutFragment::class.java -> R.id.containerFlyoutDateTimePicker
            OpenDoorFragment::class.java -> R.id.containerOpenDoor
            // Migration flyouts reuse the suggested-action container from the earlier branch
            // rather than having their own.
            MigrationCustomerFlyoutFragment::class.java, MigrationCityFlyoutFragment::class.java -> R.id.containerFlyoutSuggestedActionDialog
            GMapsGoodbyeFragment::class.java -> R.id.container_map
            // This is the last listed case; anything not named above, such as another flyout, gets
            // the full-screen flyout dialog container.
            GoodbyeFlyoutFragment::class.java -> R.id.containerDialog
            else -> R.id.containerFullScreenFlyoutDialog
        }
    }
}
