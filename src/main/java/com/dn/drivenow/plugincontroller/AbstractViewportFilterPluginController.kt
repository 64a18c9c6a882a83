package com.dn.drivenow.plugincontroller

import com.dn.drivenow.appkit.model.LocationBasedRentalItem
import com.dn.drivenow.appkit.model.SxDnMapPosition
import com.dn.drivenow.event.MapPositionChangedEvent
import com.dn.drivenow.model.SurroundedViewport
import com.draledor.common.eventbus.plugincontroller.SxPluginController

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A controller that filters the items lying in the current viewport (visible zone) of the map and posts the filtered list.
 * This controller handles optimized filtering to return the cached filtered list quickly when user moves within the viewport.
 *
 * @param ItemType the type of item that is being filtered on current viewport. Must support geographical coordinates.
 */
abstract class AbstractViewportFilterPluginController<ItemType : LocationBasedRentalItem> : SxPluginController() {

    /**
     * The extended viewport that the cached list was filtered against. While it is null,
     * belongsToViewPort is false, so the next event always filters again.
     */
    @JvmField
    var lastViewport: SurroundedViewport? = null

    @JvmField
    var filteredItemList: List<ItemType>? = null

    /**
     * Starts as true so the first accepted map position always runs a real filter and never reuses
     * a cache.
     */
    @JvmField
    var pendingFiltering = true

    /**
     * Default implementation returns 0.15f which means an item is regarded as belonging to the current viewport if its latitude and longitude
     * are within the visible viewport with a latitude and longitude span extended by 15% and |currentZoom - viewportZoom| <= 0.15f
     *
     * Override this method to change the amount of buffer each side is extended on item filtering.
     *
     * @return the ratio that is applied to latitude and longitude span to extend viewport dimensions.
     */
    open val extendedViewPortRatio = 0.15f

    /**
     * @return full item list to be filtered on the viewport
     */
    abstract val fullItemList: List<ItemType>?

    /**
     * @return the currently selected item, which is always kept in the filtered list
     */
    abstract val selectedItem: ItemType?

    /**
     * Default implementation returns ZOOM_LEVEL_THRESHOLD
     *
     * @return the minimum zoom level to display the cached filtered list rather than a clustered item/ automobile.
     */
    open val itemVisibilityZoomLevelThreshold: Float
        get() = ZOOM_LEVEL_THRESHOLD

    /**
     * Returns a filtered list of items currently inside the viewport on the map.
     *
     * @param items filtered list of items that currently reside inside the viewport on the map
     */
    abstract fun postFilteredList(items: List<ItemType>)

    fun processViewportFiltering(position: SxDnMapPosition) {
        val visibleViewport = getSurroundedViewPort(position!!)
        val fullItemList = fullItemList

        // Stays null when fullItemList is null. Only items inside the extended viewport are kept,
        // never the selected item; addSelectedItemIfNecessary adds that afterwards.
        val filteredList: MutableList<ItemType>? = fullItemList?.filterTo(ArrayList<ItemType>()) { item -> visibleViewport.contains(item.longitude, item.latitude)}
        filteredItemList = filteredList
        lastViewport = visibleViewport
    }


    fun getSurroundedViewPort(position: SxDnMapPosition): SurroundedViewport {
        return SurroundedViewport(position, extendedViewPortRatio)
    }

    /**
     * Resets the local filtered list and the internal `SurroundedViewport` instance. Intended to be called at the events where the items are updated so
     * that the new list could be immediately filtered upon the next `MapPositionChangedEvent` even in the event that the viewport of the currently queued
     * `MapPositionChangedEvent` belongs to the old "extended" viewport from which items were filtered before the update.
     */
    fun resetFilteredList() {
        filteredItemList = null
        lastViewport = null
        resetPendingFilter()
    }

    /**
     * Resets the controller so that items will be filtered again upon the next map position change regardless the current viewport.
     */
    fun resetPendingFilter() {
        pendingFiltering = true
    }


    fun belongsToViewPort(position: SxDnMapPosition): Boolean {
        // The cache is reused only if the position lies inside the last extended viewport and its
        // zoom differs by at most the same ratio. With the default 0.15, a zoom change from 14.0
        // to 14.2 forces a new filter.
        return (lastViewport != null && lastViewport!!.contains(position)) && lastViewport!!.getZoomDifference(position) <= extendedViewPortRatio
    }

    fun isZoomLevelValid(zoomLevel: Float): Boolean {
        return zoomLevel >= itemVisibilityZoomLevelThreshold
    }

    fun canReturnCachedList(position: SxDnMapPosition): Boolean {
        // An empty or null cached list is never reused, so an empty result is filtered again on
        // every event.
        return (belongsToViewPort(position) && !pendingFiltering) && filteredItemList != null && !filteredItemList!!.isEmpty()
    }

    fun filterAndPostList(sxDnMapPosition: SxDnMapPosition) {
        if (canReturnCachedList(sxDnMapPosition)) {
            postFilterListIfPossible()
        } else {
            // The flag is cleared before filtering, not after. A resetPendingFilter call that
            // arrives while filtering runs is therefore kept and forces the next event to filter
            // again.
            pendingFiltering = false
            processViewportFiltering(sxDnMapPosition)
            addSelectedItemIfNecessary()
            postFilterListIfPossible()
        }
    }

    fun addSelectedItemIfNecessary() {
        val selectedItem = selectedItem
        // The selected item goes at the head of the list. If nothing has been filtered yet (null
        // list), the result holds only the selected item.
        if (selectedItem != null && filteredItemList?.contains(selectedItem) != true) {
            val tmpList = ArrayList<ItemType>()
            tmpList.add(selectedItem)
            filteredItemList?.let { tmpList.addAll(it) }
            filteredItemList = tmpList
        }
    }

    /**
     * Default implementation returns isZoomLevelValid
     *
     * @return returns `true` if the zoom level is high enough for the items to be filtered on the viewport and posted.
     */
    open fun shouldFilter(position: SxDnMapPosition): Boolean {
        return isZoomLevelValid(position.zoomLevel)
    }

    /**
     * This runs on a background thread. Positions below the zoom threshold (for example 12.5
     * against the default 13) post nothing and leave the cache untouched.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(eventObject: MapPositionChangedEvent) {
        if (!shouldFilter(eventObject.position)) {
            return
        }
        filterAndPostList(eventObject.position)
    }

    fun postFilterListIfPossible(): Unit? {
        return filteredItemList?.let { postFilteredList(it) }
    }

    companion object {
        private const val ZOOM_LEVEL_THRESHOLD = 13F
    }
}
