/*
 * Base for the DLCS notification strategies, holding the user each subclass reads.
 */
package com.dn.drivenow.plugin.notification.viewstate.dlcs

import com.dn.drivenow.appkit.model.crm.user.SxDnCrmUser
import com.dn.drivenow.plugin.notification.viewstate.NotificationViewStateStrategy

abstract class DlcsNotificationViewStateStrategy(val user: SxDnCrmUser) : NotificationViewStateStrategy()
