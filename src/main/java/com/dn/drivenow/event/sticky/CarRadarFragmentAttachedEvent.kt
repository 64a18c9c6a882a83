/*
 * Data class event holding a single attachment flag, compared by value.
 */
package com.dn.drivenow.event.sticky

data class CarRadarFragmentAttachedEvent(val isAttached: Boolean)
