/*
 * Event asking to show or hide the customer migration flyout, optionally carrying a mutable
 * migration state.
 */
package com.dn.drivenow.event.action

import com.dn.drivenow.appkit.model.crm.user.SxDnMigration
import com.dn.drivenow.event.ToggleMigrationFlyoutBaseEvent

data class ToggleMigrationCustomerFlyoutEvent @JvmOverloads constructor(
    val show: Boolean = false,
    var state: SxDnMigration.State? = null
) : ToggleMigrationFlyoutBaseEvent {

    /**
     * Returns the same value as show, which defaults to false.
     */
    val shouldShow: Boolean
        get() = show
}
