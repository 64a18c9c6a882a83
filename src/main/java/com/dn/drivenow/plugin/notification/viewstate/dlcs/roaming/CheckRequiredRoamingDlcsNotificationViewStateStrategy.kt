/*
 * Reuses the check-required styling, background, icon and trigger, and swaps in a roaming message
 * that has the given country name formatted into it.
 */
package com.dn.drivenow.plugin.notification.viewstate.dlcs.roaming

import com.dn.drivenow.DnApplication
import com.dn.drivenow.R
import com.dn.drivenow.appkit.model.crm.user.SxDnCrmUser
import com.dn.drivenow.plugin.notification.TopNotificationItem
import com.dn.drivenow.plugin.notification.viewstate.dlcs.CheckRequiredDlcsNotificationViewStateStrategy

class CheckRequiredRoamingDlcsNotificationViewStateStrategy(user: SxDnCrmUser, val countryName: String)
    : CheckRequiredDlcsNotificationViewStateStrategy(user) {

    override fun applyStrategy(view: TopNotificationItem) {
        // Super must run first: it sets the generic message, and the next line overwrites it, so
        // reversing the two lines would show the non-roaming text.
        super.applyStrategy(view)
        view.setMessage(DnApplication.getResourceFactory().getString(R.string.dlcs_status_roaming_check_required, countryName))
    }
}
