/*
 * Holds an optional radar, an optional error and an action-completed flag that defaults to false.
 */
package com.dn.drivenow.event.action

import com.dn.drivenow.appkit.model.SxDnCarRadar
import com.dn.drivenow.appkit.model.SxDnError

class CarRadarChangedEvent(
    val carRadar: SxDnCarRadar? = null,
    val error: SxDnError? = null,
    val actionCompleted: Boolean = false
)
