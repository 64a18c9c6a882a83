/*
 * Event asking for the given car radar to be created.
 */
package com.dn.drivenow.event

import com.dn.drivenow.appkit.model.SxDnCarRadar

data class CarRadarDoCreateEvent(val carRadar: SxDnCarRadar)
