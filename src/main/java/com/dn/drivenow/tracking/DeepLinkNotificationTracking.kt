/*
 * Sends a GoToSectionTapped event in the Notification category, labelled with the sub-screen
 * passed in.
 */
package com.dn.drivenow.tracking

object DeepLinkNotificationTracking : BaseEventTracking("Notification") {

    fun trackNotification(subScreen: String) = track("GoToSectionTapped", subScreen)
}
