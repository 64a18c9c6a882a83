/*
 * Applies the in-review styling and then replaces its message with a roaming variant that includes
 * the given country name.
 */
package com.dn.drivenow.plugin.notification.viewstate.dlcs.roaming

import com.dn.drivenow.DnApplication
import com.dn.drivenow.R
import com.dn.drivenow.appkit.model.crm.user.SxDnCrmUser
import com.dn.drivenow.plugin.notification.TopNotificationItem
import com.dn.drivenow.plugin.notification.viewstate.dlcs.InReviewDlcsNotificationViewStateStrategy

class InReviewRoamingDlcsNotificationViewStateStrategy(user: SxDnCrmUser, val countryName: String)
    : InReviewDlcsNotificationViewStateStrategy(user) {

    override fun applyStrategy(view: TopNotificationItem) {
        // Order matters, because the parent call sets the generic in-review text that the next
        // line overwrites.
        super.applyStrategy(view)
        view.setMessage(DnApplication.getResourceFactory().getString(R.string.dlcs_status_roaming_in_review_text, countryName))
    }
}
