/*
 * Keeps one car radar marker and its radius circle on the map in step with events.
 * CarRadarChangedEvent creates, moves or removes the pair; ShowCarRadarViewEvent and
 * ShowCarRadarFlyoutEvent expand or collapse the circle with animation; map position changes hide
 * the pair below a zoom level unless the radar view is open. markerVisible records the last
 * visibility applied to both, and carRadarViewVisible blocks zoom-based toggling while the radar
 * view is open.
 */
package com.dn.drivenow.plugin.map.markerpresenter

import android.graphics.Bitmap
import com.dn.drivenow.DnApplication
import com.dn.drivenow.R
import com.dn.drivenow.analytics.util.AnalyticsHelper
import com.dn.drivenow.appkit.model.SxDnCarRadar
import com.dn.drivenow.appkit.model.SxDnLocation
import com.dn.drivenow.appkit.model.SxDnMapPosition
import com.dn.drivenow.event.MapItemSelectedEvent
import com.dn.drivenow.event.ShowCarRadarViewEvent
import com.dn.drivenow.event.action.CarRadarChangedEvent
import com.dn.drivenow.location.LocationFactory
import com.dn.drivenow.plugin.map.MapPresenter
import com.dn.drivenow.plugin.map.MapView
import com.dn.drivenow.plugin.map.factory.MapMarkerAnimationFactory
import com.dn.drivenow.plugin.map.factory.MapMarkerPriorityFactory
import com.dn.drivenow.plugin.map.marker.MapMarker
import com.dn.drivenow.plugin.map.marker.MarkerDescriptor
import com.dn.drivenow.plugincontroller.NotificationPluginController
import com.dn.drivenow.plugincontroller.action.ShowCarRadarFlyoutEvent
import com.dn.drivenow.util.ApplicationUtils
import com.dn.drivenow.util.BitmapUtils
import com.dn.drivenow.util.EventUtils
import com.dn.drivenow.util.ResourceFactory
import com.dn.drivenow.util.isCarRadarSectionEnabled
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.draledor.common.eventbus.SxEventBus
import com.draledor.common.eventbus.presenter.EventListeningChildPresenter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Shows the car radar marker and its radius circle on the map.
 */
class MapCarRadarMarkerPresenter : EventListeningChildPresenter<MapView>(), MapPresenter {

    private var carRadarMarker: MapMarker? = null
    private var carRadarMarkerCircle: Circle? = null
    /**
     * Last visibility applied to marker and circle together; comparisons against it decide whether
     * an update is needed.
     */
    private var markerVisible = false
    /**
     * While true, map position changes leave visibility alone and radar changes keep the marker
     * hidden.
     */
    private var carRadarViewVisible = false

    override fun onMapClick(latLng: LatLng) {
        // do nothing
    }

    /**
     * Acts only when the zoom rule disagrees with the current state; for example going from zoom
     * 14 to 12 hides the pair once, and later moves at zoom 12 do nothing.
     */
    override fun onMapPositionChanged(mapPosition: SxDnMapPosition) {
        if (carRadarViewVisible) return

        val markerShouldBeVisibleNow = shouldDisplayMarker(mapPosition)
        if (markerShouldBeVisibleNow != markerVisible) {
            markerVisible = markerShouldBeVisibleNow
            setCarRadarMarkerVisibility(markerVisible)
        }
    }

    override fun onMapPaddingChanged() {
        // do nothing
    }

    /**
     * Consumes the click only for the radar marker; if the radar section is disabled it posts a
     * notification instead of opening the flyout, and still returns true.
     */
    override fun onMarkerClick(marker: MapMarker): Boolean {
        return if (carRadarMarker == null) {
            false
        } else if (carRadarMarkerClicked(marker)) {
            if (!isCarRadarSectionEnabled()) {
                val notificationEvent = NotificationPluginController.ShowNotificationEvent(resources.getString(R.string.car_radar_not_available_with_reservation_message_text))
                post(notificationEvent)
            } else {
                post(MapItemSelectedEvent())
                SxEventBus.postEvent(ShowCarRadarFlyoutEvent())
                trackCarRadarMarkerSelected()
            }
            true
        } else false
    }

    override fun stop() {
        if (view == null) {
            return
        }
        // Removes the marker and circle before stopping so nothing is left on the map.
        if (carRadarMarker != null) {
            removeCarRadarMarker()
        }
        super.stop()
    }

    fun shouldDisplayMarker(mapPosition: SxDnMapPosition?): Boolean {
        // Strictly greater: at exactly zoom 13 the marker is hidden.
        return mapPosition != null && mapPosition.zoomLevel > CAR_RADAR_MIN_ZOOM_LEVEL
    }

    /**
     * The first call with a radar creates both marker and circle; later calls only move them. A
     * null radar with no marker does nothing.
     */
    fun addOrUpdateCarRadarMarker(sxDnCarRadar: SxDnCarRadar?) {
        if (carRadarMarker != null) {
            updateCarRadarMarker(sxDnCarRadar)
        } else {
            sxDnCarRadar?.let {
                carRadarMarker = view.addMarker(getCarRadarMarkerDescriptor(it))
                addCarRadarRadius(it)
            }
        }
    }

    fun getCarRadarRadius(): Int {
        val carRadar = EventUtils.getCarRadar()
        // Falls back to 0 when no radar is available.
        return carRadar?.radius ?: 0
    }

    fun addCarRadarRadius(shownCarRadar: SxDnCarRadar) {
        carRadarMarkerCircle = view.addCircle(getCarRadarRadiusCircle(shownCarRadar))
        // Forced, because the circle starts with radius 0 and must expand even if markerVisible
        // already matches.
        updateCarRadarRadiusWithAnimation(true, shownCarRadar.radius, true)
    }

    fun updateCarRadarRadiusWithAnimation(visible: Boolean, radius: Int, forceUpdate: Boolean = false) {
        // Without force, the call is skipped when markerVisible already equals the requested
        // state, which avoids replaying an animation.
        if (!forceUpdate && markerVisible == visible) return

        carRadarMarkerCircle?.let {
            if (visible) {
                setCarRadarMarkerVisibility(true)
                MapMarkerAnimationFactory.doMapCircleExpandAnimation(it, radius, null)
            } else {
                MapMarkerAnimationFactory.doMapCircleCollapseAnimation(it, radius, null)
                // Hiding waits 250 ms so the collapse animation runs before marker and circle
                // disappear.
                ApplicationUtils.runOnMainThreadWithDelay(Runnable { setCarRadarMarkerVisibility(false) }, 250)
            }
        }
    }

    fun setCarRadarMarkerVisibility(visible: Boolean) {
        markerVisible = visible
        carRadarMarker?.isVisible = markerVisible
        carRadarMarkerCircle?.isVisible = markerVisible
    }

    fun updateCarRadarMarker(sxDnCarRadar: SxDnCarRadar?) {
        sxDnCarRadar?.let {
            updateCarRadarMarker(it.location)
            updateCarRadarRadius(it)
        }
    }

    fun updateCarRadarMarker(location: SxDnLocation) {
        carRadarMarker?.position = LocationFactory.from(location)
    }

    /**
     * Moves the circle and sets its radius directly, without animation.
     */
    fun updateCarRadarRadius(view: SxDnCarRadar) {
        carRadarMarkerCircle?.apply {
            center = LocationFactory.latLngFrom(view.location)
            radius = view.radius.toDouble()
        }
    }

    fun carRadarMarkerClicked(marker: MapMarker): Boolean {
        // Compares ids; with no radar marker the right side is null.
        return marker.id == carRadarMarker?.id
    }

    fun removeCarRadarMarker() {
        carRadarMarker?.let {
            it.remove()
            carRadarMarker = null
        }
        carRadarMarkerCircle?.let {
            it.remove()
            carRadarMarkerCircle = null
        }
        // Reset so the next zoom check compares against a hidden state.
        markerVisible = false
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: ShowCarRadarViewEvent) {
        // Runs before carRadarViewVisible changes: opening the radar view collapses the circle,
        // closing it expands it again.
        updateCarRadarRadiusWithAnimation(!event.isVisible, getCarRadarRadius())
        carRadarViewVisible = event.isVisible
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ShowCarRadarFlyoutEvent) {
        // Only a flyout being dismissed restores the circle; showing the flyout changes nothing.
        if (event.shouldBeShown) return
        updateCarRadarRadiusWithAnimation(true, getCarRadarRadius())
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: CarRadarChangedEvent) {
        event.carRadar?.let {
            addOrUpdateCarRadarMarker(it)
            // A radar hidden behind an open radar view stays hidden; a null radar removes both
            // marker and circle.
            setCarRadarMarkerVisibility(!carRadarViewVisible)
        } ?: removeCarRadarMarker()
    }

    /* helper factories */

    fun getCarRadarMarkerDescriptor(sxDnCarRadar: SxDnCarRadar): MarkerDescriptor {
        // Anchor 0.5,1 puts the icon's bottom centre on the radar location.
        return MarkerDescriptor()
                .anchor(0.5f, 1.0f)
                .icon(getCarRadarIcon())
                .position(LocationFactory.from(sxDnCarRadar.location))
                .visible(true)
                .zIndex(MapMarkerPriorityFactory.priorityOf(sxDnCarRadar))
    }

    /**
     * Radius starts at 0 so the expand animation can grow it to the radar radius.
     */
    fun getCarRadarRadiusCircle(sxDnCarRadar: SxDnCarRadar): CircleOptions = CircleOptions()
            .center(LocationFactory.latLngFrom(sxDnCarRadar.location))
            .radius(0.0)
            .fillColor(resources.getColor(R.color.DriveNow_Design_blueTransparent20))
            .strokeColor(resources.getColor(R.color.DriveNow_Design_blue))
            .strokeWidth(resources.getDimension(R.dimen.DriveNow_CarRadar_Circle_stroke).toFloat())

    fun getCarRadarIcon(): Bitmap {
        // The icon is scaled by SCALE_DOWN_FACTOR, 0.7.
        return BitmapUtils.getScaledBitmap(R.drawable.ic_map_car_radar, SCALE_DOWN_FACTOR)
    }

    /**
     * Fetched from the application on every access, not cached.
     */
    val resources: ResourceFactory
        get() = DnApplication.getResourceFactory()
    /* TRACKING */

    fun trackCarRadarMarkerSelected() {
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("Map", "CarRadarSelect")
    }

    companion object {
        private const val SCALE_DOWN_FACTOR = 0.7f
        private const val CAR_RADAR_MIN_ZOOM_LEVEL = 13f
    }
}
