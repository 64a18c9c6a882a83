/*
 * Requests the car-radar flyout, and its delete flag is passed on to the fragment.
 */
package com.dn.drivenow.plugincontroller.action

data class ShowCarRadarFlyoutEvent(val shouldBeShown: Boolean = true, val delete: Boolean = false){
}
