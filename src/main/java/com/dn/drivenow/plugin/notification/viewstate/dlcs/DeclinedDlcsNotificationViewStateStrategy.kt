package com.dn.drivenow.plugin.notification.viewstate.dlcs

import com.dn.drivenow.R
import com.dn.drivenow.appkit.model.crm.user.SxDnCrmUser
import com.dn.drivenow.plugin.notification.TopNotificationItem

open class DeclinedDlcsNotificationViewStateStrategy(user: SxDnCrmUser)
    : DlcsNotificationViewStateStrategy(user) {

    override fun applyStrategy(view: TopNotificationItem) {
        view.background = R.color.DriveNow_Design_white
        view.textColor = R.color.DriveNow_Design_red
        view.message = user.tenantDrivingStatusDeclinedMessage
        view.icon = 0
    }

    override val eventTrackingAction: String = "DLCSDeclinedMessageShow"
}
