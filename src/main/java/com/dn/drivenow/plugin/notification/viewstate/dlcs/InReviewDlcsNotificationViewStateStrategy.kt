/*
 * Styles the top notification for the DLCS in-review state: a notification icon, a localized
 * in-review message, white background and black text. Unlike the check-required state, it sets no
 * trigger listener, so tapping the notification gets no DLCS-specific handler here.
 */
package com.dn.drivenow.plugin.notification.viewstate.dlcs

import com.dn.drivenow.DnApplication
import com.dn.drivenow.R
import com.dn.drivenow.appkit.model.crm.user.SxDnCrmUser
import com.dn.drivenow.plugin.notification.TopNotificationItem

open class InReviewDlcsNotificationViewStateStrategy(user: SxDnCrmUser)
    : DlcsNotificationViewStateStrategy(user) {

    override fun applyStrategy(view: TopNotificationItem) {
        view.setIcon(R.drawable.ic_dlcs_notification)
        view.setMessage(DnApplication.getResourceFactory().getString(R.string.dlcs_status_tenant_in_review_text))
        view.setBackground(R.color.DriveNow_Design_white)
        view.setTextColor(R.color.DriveNow_Design_black)
    }

    override fun getEventTrackingAction(): String = "DLCSInReviewMessageShow"
}
