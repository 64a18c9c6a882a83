/*
 * Widens a map position's bounds on every side by ratio times its own width or height. It tests
 * whether locations, points or other map positions fall inside the widened box. zoomLevel passes
 * through unchanged.
 */
package com.dn.drivenow.model

import com.dn.drivenow.appkit.model.SxDnLocation
import com.dn.drivenow.appkit.model.SxDnMapPosition

class SurroundedViewport(val mapPosition: SxDnMapPosition,
                         val ratio: Float) {
    /**
     * With left 10, right 20 and ratio 0.5, the width 10 moves left to 5 and right to 25. Top and
     * bottom widen by the height the same way.
     */
    val left: Float
        get() = mapPosition.left - ratio * Math.abs(mapPosition.left - mapPosition.right)

    val right: Float
        get() = mapPosition.right + ratio * Math.abs(mapPosition.left - mapPosition.right)

    val bottom: Float
        get() = mapPosition.bottom - ratio * Math.abs(mapPosition.top - mapPosition.bottom)

    val top: Float
        get() = mapPosition.top + ratio * Math.abs(mapPosition.top - mapPosition.bottom)

    val zoomLevel: Float
        get() = mapPosition.zoomLevel

    fun contains(location: SxDnLocation): Boolean {
        return (location.longitude in left..right) && (location.latitude in bottom..top)
    }

    fun contains(x: Float, y: Float): Boolean {
        return (x in left..right) && (y in bottom..top)
    }

    /**
     * As an operator it allows `position in viewport`, and all four edges must lie inside.
     */
    operator fun contains(position: SxDnMapPosition): Boolean {
        return (position.left in left..right) && (position.right in left..right) &&
                (position.bottom in bottom..top) && (position.top in bottom..top)
    }

    fun getZoomDifference(position: SxDnMapPosition): Float {
        return Math.abs(position.zoomLevel - zoomLevel)
    }
}
