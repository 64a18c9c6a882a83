/*
 * Styles a top notification item as a red force-update prompt with white text and a white arrow
 * icon, and hands the item a new GooglePlayAppPageDoOpenEvent through setTriggerListener; it has
 * no tracking action.
 */
package com.dn.drivenow.plugin.notification.viewstate

import com.dn.drivenow.DnApplication
import com.dn.drivenow.R
import com.dn.drivenow.event.GooglePlayAppPageDoOpenEvent
import com.dn.drivenow.plugin.notification.TopNotificationItem

class ForceUpdateViewStateStrategy : NotificationViewStateStrategy() {
    override fun applyStrategy(view: TopNotificationItem) {
        view.setBackground(R.color.DriveNow_Design_red)
        view.setTextColor(R.color.DriveNow_Design_white)
        view.setMessage(DnApplication.getResourceFactory().getString(R.string.force_app_update_text))
        view.setIcon(R.drawable.ic_dlcs_arrow_white)
        view.setTriggerListener(GooglePlayAppPageDoOpenEvent())
    }

    override fun getEventTrackingAction(): String? = null
}
