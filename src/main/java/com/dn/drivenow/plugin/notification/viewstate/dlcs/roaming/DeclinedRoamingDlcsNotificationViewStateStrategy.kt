/*
 * Keeps the declined styling from the parent but shows a caller-supplied message in place of the
 * user's declined message.
 */
package com.dn.drivenow.plugin.notification.viewstate.dlcs.roaming

import com.dn.drivenow.appkit.model.crm.user.SxDnCrmUser
import com.dn.drivenow.plugin.notification.TopNotificationItem
import com.dn.drivenow.plugin.notification.viewstate.dlcs.DeclinedDlcsNotificationViewStateStrategy

class DeclinedRoamingDlcsNotificationViewStateStrategy(user: SxDnCrmUser, val invalidMessage: String)
    : DeclinedDlcsNotificationViewStateStrategy(user) {

    override fun applyStrategy(view: TopNotificationItem) {
        // The parent's message is set first and then replaced, so invalidMessage is what the view
        // ends up showing.
        super.applyStrategy(view)
        view.setMessage(invalidMessage)
    }
}
