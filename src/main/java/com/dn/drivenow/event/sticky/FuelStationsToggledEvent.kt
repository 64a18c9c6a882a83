package com.dn.drivenow.event.sticky

/** Creates a new instance of the [FuelStationsToggledEvent] class.
 * @param isActive indicating whether the filter for fuel stations was activated or not */
data class FuelStationsToggledEvent(
    val isActive: Boolean
)
