/*
 * Event asking for the radar with this id to be replaced by the given radar data.
 */
package com.dn.drivenow.event

import com.dn.drivenow.appkit.model.SxDnCarRadar

data class CarRadarDoUpdateEvent(
    val id: String,
    val carRadar: SxDnCarRadar
)
