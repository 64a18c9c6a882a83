package com.dn.drivenow.event

import com.dn.drivenow.appkit.model.SxDnMapPosition

/**
 * Event that is emitted on event when camera position of the map was changed.
 *
 * @param position New [SxDnMapPosition] of the map camera.
 */
data class MapPositionChangedEvent(
        val position: SxDnMapPosition)
