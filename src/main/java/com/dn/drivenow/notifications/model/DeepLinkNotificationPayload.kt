/*
 * Adds deep-link fields to the base payload and keeps the notification type the caller passes in,
 * instead of fixing one.
 */
package com.dn.drivenow.notifications.model

import android.os.Bundle

import com.dn.drivenow.appkit.model.SxDnAccountType
import com.dn.drivenow.notifications.NotificationType

class DeepLinkNotificationPayload(type: NotificationType, bundle: Bundle) : NotificationPayload(type, bundle) {

    public enum class ClickAction {
        GO_TO_SECTION
    }

    val packageId: String?
        get() = bundle.getString("package_id")

    /**
     * Only the exact string "business" selects BUSINESS. An absent value or any other value falls
     * back to PRIVATE, so this property is never null.
     */
    val accountType: SxDnAccountType
        get() =
            if (bundle.getString("account") == "business") {
                SxDnAccountType.BUSINESS
            } else {
                SxDnAccountType.PRIVATE
            }

    val clickAction: ClickAction?
        get() {
            return when (bundle.getString("click_action")) {
                "go_to_section" -> ClickAction.GO_TO_SECTION
                else -> null
            }
        }
}
