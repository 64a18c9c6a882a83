package com.dn.drivenow.event.sticky

/** Sticky event informing subscribers that a new migration view should be shown for provided [migrationStateShown].
 * @property migrationStateShown the type of migration view to be shown
 * */
data class MigrationTypeShownEvent(
    val migrationStateShown: Int
)
