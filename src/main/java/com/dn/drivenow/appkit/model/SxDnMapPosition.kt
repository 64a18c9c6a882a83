/*
 * Describes a map view target: a center location, a zoom level, and four edge values that default
 * to 0.
 */
package com.dn.drivenow.appkit.model

import android.location.Location

data class SxDnMapPosition @JvmOverloads constructor(val center: Location,
                           var zoomLevel: Float = ZOOM_LEVEL_UNSET,
                           val left: Float = 0f,
                           val top: Float = 0f,
                           val right: Float = 0f,
                           val bottom: Float = 0f) {
    companion object {
        /**
         * The value -1 marks that no zoom level was chosen; isZoomLevelUnset compares against it
         * exactly.
         */
        const val ZOOM_LEVEL_UNSET = -1f
    }

    fun isZoomLevelUnset(): Boolean {
        return zoomLevel == ZOOM_LEVEL_UNSET
    }
}
