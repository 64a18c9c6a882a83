/*
 * Data class event holding one isActive flag, compared by value.
 */
package com.dn.drivenow.event.sticky

data class ChargingStationsToggledEvent(val isActive: Boolean)
