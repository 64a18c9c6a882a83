/*
 * Styles the top notification for the DLCS declined state with white background and red text. It
 * shows the declined message carried on the user instead of a string resource.
 */
package com.dn.drivenow.plugin.notification.viewstate.dlcs

import com.dn.drivenow.R
import com.dn.drivenow.appkit.model.crm.user.SxDnCrmUser
import com.dn.drivenow.plugin.notification.TopNotificationItem

open class DeclinedDlcsNotificationViewStateStrategy(user: SxDnCrmUser)
    : DlcsNotificationViewStateStrategy(user) {

    override fun applyStrategy(view: TopNotificationItem) {
        view.setBackground(R.color.DriveNow_Design_white)
        view.setTextColor(R.color.DriveNow_Design_red)
        view.setMessage(user.tenantDrivingStatusDeclinedMessage)
        // Passes 0 rather than a drawable id, and this state sets no trigger listener.
        view.setIcon(0)
    }

    override fun getEventTrackingAction(): String = "DLCSDeclinedMessageShow"
}
