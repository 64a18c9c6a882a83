/*
 * Toggles car radar visibility, optionally with a radius converter defaulting to null.
 */
package com.dn.drivenow.event

import com.dn.drivenow.model.CarRadarRadiusConverter

class ShowCarRadarViewEvent(
        val isVisible: Boolean
        , val radiusConverter: CarRadarRadiusConverter? = null) {
}
