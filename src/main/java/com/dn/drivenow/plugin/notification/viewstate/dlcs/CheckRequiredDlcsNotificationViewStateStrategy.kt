/*
 * Styles the top notification for the DLCS check-required state: blue background, white text, a
 * localized check-required message, a white arrow icon, and a trigger listener that DlcsUtils
 * builds from the user.
 */
package com.dn.drivenow.plugin.notification.viewstate.dlcs

import com.dn.drivenow.DnApplication
import com.dn.drivenow.R
import com.dn.drivenow.appkit.model.crm.user.SxDnCrmUser
import com.dn.drivenow.plugin.notification.TopNotificationItem
import com.dn.drivenow.util.DlcsUtils

open class CheckRequiredDlcsNotificationViewStateStrategy(user: SxDnCrmUser) : DlcsNotificationViewStateStrategy(user) {

    override fun applyStrategy(view: TopNotificationItem) {
        view.setBackground(R.color.DriveNow_Design_blue)
        view.setTextColor(R.color.DriveNow_Design_white)
        view.setMessage(DnApplication.getResourceFactory().getString(R.string.dlcs_status_tenant_check_required))
        view.setIcon(R.drawable.ic_dlcs_arrow_white)
        // Only this DLCS state sets a trigger listener, and the roaming subclass keeps it because
        // it replaces only the message.
        view.setTriggerListener(DlcsUtils.createDlcsOverviewTriggerEvent(user))
    }

    override fun getEventTrackingAction(): String = "DLCSCheckRequiredMessageShow"
}
