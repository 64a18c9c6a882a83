/*
 * Event asking to show or hide the city migration flyout, optionally carrying a mutable migration
 * state.
 */
package com.dn.drivenow.event.action

import com.dn.drivenow.appkit.model.SxDnCityMigration
import com.dn.drivenow.event.ToggleMigrationFlyoutBaseEvent

data class ToggleMigrationCityFlyoutEvent @JvmOverloads constructor(
    val show: Boolean = false,
    var state: SxDnCityMigration.State? = null
) : ToggleMigrationFlyoutBaseEvent {

    /**
     * Returns the same value as show, which defaults to false.
     */
    val shouldShow: Boolean
        get() = show
}
