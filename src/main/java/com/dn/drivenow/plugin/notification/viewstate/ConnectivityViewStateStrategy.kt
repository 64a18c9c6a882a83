/*
 * Styles a top notification item as a centred red bar with white text saying there is no internet
 * connection; it has no tracking action.
 */
package com.dn.drivenow.plugin.notification.viewstate

import android.view.Gravity
import com.dn.drivenow.DnApplication
import com.dn.drivenow.R
import com.dn.drivenow.plugin.notification.TopNotificationItem

class ConnectivityViewStateStrategy : NotificationViewStateStrategy() {
    override fun applyStrategy(view: TopNotificationItem) {
        view.setMessageGravity(Gravity.CENTER_HORIZONTAL)
        view.setBackground(R.color.DriveNow_Design_red)
        view.setTextColor(R.color.DriveNow_Design_white)
        view.setMessage(DnApplication.getResourceFactory().getString(R.string.no_internet_message))
    }

    override fun getEventTrackingAction(): String? = null
}
