/*
 * Styles a top notification item red with white text showing the emergency message it was given,
 * which may be null, and names EmergencyMessageShow as its tracking action.
 */
package com.dn.drivenow.plugin.notification.viewstate

import com.dn.drivenow.R
import com.dn.drivenow.plugin.notification.TopNotificationItem

class EmergencyMessageViewStateStrategy(val message: String?) : NotificationViewStateStrategy() {
    override fun applyStrategy(view: TopNotificationItem) {
        view.setBackground(R.color.DriveNow_Design_red)
        view.setTextColor(R.color.DriveNow_Design_white)
        view.setMessage(message)
    }

    override fun getEventTrackingAction(): String? = "EmergencyMessageShow"
}
