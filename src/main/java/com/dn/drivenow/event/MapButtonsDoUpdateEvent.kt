/*
 * Data class holding one visibility flag, which is false when constructed without arguments.
 */
package com.dn.drivenow.event

data class MapButtonsDoUpdateEvent(val isVisible: Boolean = false)
